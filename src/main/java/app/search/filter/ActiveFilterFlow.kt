package app.search.filter

import app.coroutines.FilterValues
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect subscribes to the source again and maps every emitted details map to
 * whether any section has results.
 */
class ActiveFilterFlow internal constructor(
    private val source: FilterValues<String, FilterDetails>,
    private val filters: AdvancedFilterState,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect(
        ActiveFilterCollector(
            collector = collector,
            filters = filters
        )
    )
}

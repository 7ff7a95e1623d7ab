/*
 * Cold flow: each collect subscribes to the source again, and SectionCountCollector reduces every
 * emitted params map to a count of active selections across the filter sections.
 */
package app.search.filter

import app.coroutines.FilterValues
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveSectionCountFlow internal constructor(
    private val source: FilterValues<String, SearchParam>,
    private val filters: AdvancedFilterState,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) = source.collect(
        SectionCountCollector(
            collector = collector,
            filters = filters
        )
    )
}

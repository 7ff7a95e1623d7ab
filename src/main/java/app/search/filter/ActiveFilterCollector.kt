/*
 * Turns each emitted details map into one Boolean for the wrapped collector: true when any section
 * of the filter state has results in it, and false when there are no sections.
 */
package app.search.filter

import com.gardenor.food.model.FilterDetails
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import kotlinx.coroutines.flow.FlowCollector

class ActiveFilterCollector internal constructor(
    private val collector: FlowCollector<Boolean>,
    private val filters: AdvancedFilterState,
) : FlowCollector<Map<String, FilterDetails>> {
    override suspend fun emit(value: Map<String, FilterDetails>) {
        val active = filters.filterSections.any { it.hasResults(value) }
        collector.emit(active)
    }
}

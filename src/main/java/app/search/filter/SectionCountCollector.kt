/*
 * For each emitted params map, counts the active selections across all filter sections and
 * forwards the total.
 */
package app.search.filter

import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.search.advanced.filter.FilterSection
import kotlinx.coroutines.flow.FlowCollector

class SectionCountCollector internal constructor(
    private val collector: FlowCollector<Int>,
    private val filters: AdvancedFilterState,
) : FlowCollector<Map<String, SearchParam>> {
    override suspend fun emit(value: Map<String, SearchParam>) {
        var count = 0
        filters.filterSections.forEach {
            // Dynamic sections add the number of values in their Multiple param, or 0 if it is
            // absent or of another type. Multiple sections add one for each param that is active
            // in the map.
            count += when (it) {
                is FilterSection.Dynamic -> (value[it.key.paramKey] as? SearchParam.Multiple)?.values?.size ?: 0
                is FilterSection.Multiple -> it.params.count { param -> param.isActiveIn(value) }
            }
        }
        collector.emit(count)
    }
}

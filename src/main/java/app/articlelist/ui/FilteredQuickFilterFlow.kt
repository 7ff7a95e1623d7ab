/*
 * Turns a stream of nullable filter-detail maps into a stream of the quick filters those details
 * support. Collecting this flow collects the source state flow and maps each value through
 * FilteredCollector.
 */
package app.articlelist.ui

import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.model.FilterDetails
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class FilteredQuickFilterFlow(val source: MutableStateFlow<Map<String, FilterDetails>?>) :
    Flow<ImmutableList<QuickFilter>> {
    override suspend fun collect(collector: FlowCollector<ImmutableList<QuickFilter>>) {
        // A state flow hands over its current value first and never completes. Collectors get a
        // list at once, and collection runs until the collecting coroutine is cancelled.
        source.collect(FilteredCollector(collector))
    }

    internal class FilteredCollector(val collector: FlowCollector<ImmutableList<QuickFilter>>) : FlowCollector<Map<String, FilterDetails>?> {
        override suspend fun emit(value: Map<String, FilterDetails>?) {
            // No details yet means no quick filter can be offered.
            val filtered = value.takeUnless { it.isNullOrEmpty() }?.let {
                // The result keeps ALL_FILTERS order. If only the second and fifth filters match,
                // the list holds just those two, in that order.
                QuickFilter.ALL_FILTERS.filter(FilterByDetails(it)).toPersistentList()
            } ?: persistentListOf()

            collector.emit(filtered)
        }
    }
}

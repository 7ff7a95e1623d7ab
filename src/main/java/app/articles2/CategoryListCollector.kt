/*
 * Turns each incoming page into a single sorted list, or passes null straight through. Categories
 * and channels are concatenated, sorted with CategoryOrderComparator over the same page, and
 * wrapped with the page's saved timestamp.
 */
package app.articles2

import app.article2.ReadOnlyInstantList
import app.articles2.requests.RequestPageData
import com.gardenor.food.model.SearchCategory
import kotlinx.coroutines.flow.FlowCollector

/** Joins search categories and brand channels, ordered by their stored page order. */
class CategoryListCollector(
        val collector: FlowCollector<ReadOnlyInstantList<SearchCategory>?>,
) : FlowCollector<RequestPageData?> {
    override suspend fun emit(value: RequestPageData?) {
        // A null page is emitted as null rather than skipped, so downstream still sees that
        // nothing is available.
        collector.emit(
            value?.run {
                ReadOnlyInstantList(
                    (categories + channels)
                        .sortedWith(CategoryOrderComparator(this)),
                    page.savedTimestamp
                )
            }
        )
    }
}

/*
 * A predicate that keeps a quick filter only when that filter's matches accepts the given details
 * map.
 */
package app.articlelist.ui

import com.gardenor.food.article.list.all.QuickFilter
import com.gardenor.food.model.FilterDetails

class FilterByDetails(val details: Map<String, FilterDetails>) : (QuickFilter) -> Boolean {
    override operator fun invoke(filter: QuickFilter): Boolean = filter.matches(details)
}

/*
 * Orders SearchCategory values by the order entry whose type tag and resultId match the value.
 * Each compare call scans the orders list once for each operand, so a full sort repeats that
 * linear scan on every comparison.
 */
package app.articles2

import app.articles2.requests.RequestPageData
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory

/** Compares categories by their page order; categories without one sort as -1. */
class CategoryOrderComparator(
        val searchResult: RequestPageData,
) : Comparator<SearchCategory> {

    override fun compare(o1: SearchCategory, o2: SearchCategory): Int {
        // The when needs no else because it covers both subtypes, tagging them "daldaLor" or
        // "searchCategory". The first entry matching both tag and id decides the order.
        val c1: Int = when (o1) {
            is DaldaLor -> Pair("daldaLor", o1.id)
            is SearchTermsCategory -> Pair("searchCategory", o1.id)
        }.let { (type, id) ->
            searchResult.orders
                .find { it.type == type && it.resultId == id }?.order
                ?: -1
        }
        // Example: orders hold ("daldaLor", 5) at 2 and nothing for a SearchTermsCategory with id
        // 5. Then c1 is 2 and c2 is -1, so the unmatched item sorts first.
        val c2: Int = when (o2) {
            is DaldaLor -> Pair("daldaLor", o2.id)
            is SearchTermsCategory -> Pair("searchCategory", o2.id)
        }.let { (type, id) ->
            searchResult.orders
                .find { it.type == type && it.resultId == id }?.order
                ?: -1
        }
        // Equal orders, including two unmatched items, return 0, and the stable sortedWith then
        // keeps the categories-then-channels order.
        return c1.compareTo(c2)
    }
}

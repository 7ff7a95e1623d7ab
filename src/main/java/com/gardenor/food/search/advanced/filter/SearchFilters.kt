package com.gardenor.food.search.advanced.filter

import android.content.Context
import com.gardenor.food.search.Kind
import com.gardenor.food.search.SearchKey2

/**
 * The filter sections a recipe search offers: one section for each search parameter that takes
 * several values, its options being the values the current results hold.
 */
class SearchFilters(context: Context) {
    val sections: List<FilterSection> = SearchKey2.entries
        .filter { it.kind == Kind.MULTIPLE && it !in HIDDEN_KEYS }
        .map { FilterSection.Dynamic(it, 0, it.displayName) }

    private companion object {
        /** Keys a search sets from elsewhere (its category or tag), not from the filter screen. */
        val HIDDEN_KEYS = setOf(SearchKey2.CATEGORY_IDS, SearchKey2.LEGACY_TAG_ID)
    }
}

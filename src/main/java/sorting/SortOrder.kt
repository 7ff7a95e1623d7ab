package sorting

import com.garritia.tdg.R

/**
 * The orders a recipe search can take: the sort dialog's choice [id], the name the analytics get,
 * and the search's sort param (none for the server's own order, by relevance).
 */
enum class SortOrder(val id: Int, val analyticsName: String, val apiValue: String?) {
    MOST_POPULAR(R.id.most_popular, "Most_popular", null),
    BEST_RATED(R.id.best_rated, "Best_rated", "relevance_rating"),
    NEWEST(R.id.newest, "Newest", "date");

    companion object {
        fun of(id: Int): SortOrder = entries.firstOrNull { it.id == id } ?: MOST_POPULAR
    }
}

package app.articles2.requests

/** Room entity `SearchCategoryListCrossRef`: a search category (categoryId) listed on a cached page. */
data class SearchCategoryListCrossRef(
    val requestPageId: String?,
    val categoryId: Long,
)

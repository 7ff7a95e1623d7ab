package search

import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.results.SearchResultsListViewModel
import sort.SortOrder

class SearchCategorySelectionCoroutine(
    val model: SearchResultsListViewModel,
    val category: SearchTermsCategory,
) {
  /**
   * The sort order, both filter sets and the filter state are reset before loading, so a new
   * category search starts without earlier filters.
   */
  suspend fun run() {
    model.currentSearch = SearchResultsListViewModel.Search.Category(category)
    model.sortOrder.value = SortOrder.MOST_POPULAR
    model.contentState.value = SearchResultsListViewModel.ContentState.RESULTS
    model.filters.clear()
    model.extraFilters.clear()
    model.updateFiltersState()
    model.loadResults(false)
  }
}

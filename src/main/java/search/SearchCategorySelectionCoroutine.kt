package search

import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.results.SearchResultsListViewModel
import sorting.SortOrder

class SearchCategorySelectionCoroutine(
    val model: SearchResultsListViewModel,
    val category: SearchTermsCategory,
) {
  /**
   * The sort order, the filters with the quick filters, and the filter state are reset before
   * loading, so a new category search starts without earlier filters.
   */
  suspend fun run() {
    model.currentSearch = SearchResultsListViewModel.Search.Category(category)
    model.sort.value = SortOrder.MOST_POPULAR
    model.contentState.value = SearchResultsListViewModel.ContentState.RESULTS
    model.filters.values.clear()
    model.updateQuickFilters()
    model.updateFiltersState()
    model.loadResults(false)
  }
}

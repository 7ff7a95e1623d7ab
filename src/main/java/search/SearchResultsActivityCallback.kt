/*
 * Applies the filter map returned by a launched activity to the search view model. Results reload
 * only when that map differs from the current filters.
 */
package search

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.results.SearchResultsFragment
import com.gardenor.food.search.results.SearchResultsListViewModel
import kotlinx.coroutines.launch

class SearchResultsActivityCallback(val fragment: SearchResultsFragment) : ActivityResultCallback<Map<String, SearchParam>?> {
  override fun onActivityResult(result: Map<String, SearchParam>?) {
    val map = result
    // A null result leaves filters and results untouched.
    if (map == null) {
      return
    }
    val viewModel: SearchResultsListViewModel = fragment.viewModel
    val filters = viewModel.filters
    // When the maps are equal, nothing is done, so no reload happens. Otherwise the values are
    // replaced wholesale, then observers and derived states are updated before the refresh.
    if (filters.values != map) {
      val delegate = filters.values
      delegate.clear()
      delegate.putAll(map)
      filters.notifyChanged()
      viewModel.updateFiltersState()
      viewModel.updateQuickFilters()
      viewModel.viewModelScope.launch { viewModel.refreshResults() }
    }
  }
}

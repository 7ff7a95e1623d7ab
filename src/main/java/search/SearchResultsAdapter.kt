/*
 * Turns light recipes into search result rows, mixed with a filters header, a result-count header
 * and native ad rows. The view type picks each row's layout, and each recipe row carries its own
 * favorite-state flow. Both header rows are bound here, and every other row goes to the base
 * adapter.
 */
package search

import androidx.lifecycle.viewModelScope
import app.adlist.AdListAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.garritia.tdg.R
import com.gardenor.food.ads.NativeAdInfo
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.search.results.SearchResultsFragment
import com.gardenor.food.search.results.SearchResultsListViewModel
import kotlinx.coroutines.flow.StateFlow
import app.list2.BindingViewHolder
import recipes.RecipeItem

class SearchResultsAdapter(fragment: SearchResultsFragment) : AdListAdapter<LightRecipe, SearchResultsListViewModel>(fragment) {
  override val errorLayout: Int = R.layout.item_error

  /**
   * Any view type not listed, plain recipe rows included, falls back to the small recipe card
   * layout.
   */
  override fun getLayoutForViewType(viewType: Int): Int {
    return when (viewType) {
      R.id.search_filters_view_type -> R.layout.header_filters
      R.id.dfp_banner_view_type -> R.layout.item_native_banner
      R.id.dfp_native_view_type -> R.layout.item_recipe_small_native
      R.id.search_result_count_view_type -> R.layout.headers_search_result_count
      else -> R.layout.item_recipe_small
    }
  }

  public override fun createItem(item: LightRecipe): Any? {
    val scope = viewModel.viewModelScope
    // Each item asks for its own favorite-state flow in the view model's scope.
    val flow: StateFlow<Boolean> = viewModel.favoriteManager.favoriteState(scope, item)
    return RecipeItem(item, flow, viewModel, true)
  }

  /**
   * Only NativeAd instances are wrapped. Any other ad object yields null and gets no wrapper.
   */
  public override fun wrapNativeAd(ad: Any): Any? {
    return when (ad) {
      is NativeAd -> NativeAdInfo(ad)
      else -> return null
    }
  }

  public override fun bindItem(holder: BindingViewHolder, position: Int) {
    if (holder.itemViewType == R.id.search_filters_view_type) {
      holder.bind(AdvancedFilterState(viewModel))
    } else if (holder.itemViewType == R.id.search_result_count_view_type) {
      // The container content must be a StateFlow of Int. At runtime only the StateFlow part of
      // this cast is checked.
      holder.bind(SearchResultCountState(getContainer(position).content as StateFlow<Int>))
    } else {
      super.bindItem(holder, position)
    }
  }
}

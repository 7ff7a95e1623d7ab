/*
 * Builds the favorites results list on top of the ad-aware list adapter. Native ads are wrapped
 * for display, and each recipe becomes an item that watches its own favorite state. View types map
 * to layouts. The search-result-count header is bound separately from the base binding.
 */
package favorites.results

import com.google.android.gms.ads.nativead.NativeAd
import com.garritia.tdg.R
import com.gardenor.food.ads.NativeAdInfo
import com.gardenor.food.favorite.list.results.FavoriteResultsListFragment
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
import com.gardenor.food.model.AbstractRecipe
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import search.SearchResultCountState
import app.adlist.AdListAdapter
import app.list2.BindingViewHolder
import recipes.RecipeItem

class FavoriteResultsItemAdapter(fragment: FavoriteResultsListFragment) : AdListAdapter<AbstractRecipe, FavoriteResultsListViewModel>(fragment) {
    override val errorLayout: Int = R.layout.item_error

    /**
     * Returning null leaves any ad that is not a NativeAd unwrapped.
     */
    override fun wrapNativeAd(ad: Any): Any? {
        return if (ad is NativeAd) NativeAdInfo(ad) else null
    }

    override fun createItem(item: AbstractRecipe): Any {
        // Each item observes its recipe's favorite status in the view model's scope, so the
        // observation lasts as long as the view model.
        return RecipeItem(item, viewModel.favorites.observeFavorite(viewModel.viewModelScope, item), viewModel, true)
    }

    /**
     * Any view type other than the count header, banner or native ad falls through to the small
     * recipe layout.
     */
    override fun getLayoutForViewType(viewType: Int): Int {
        return if (viewType == R.id.search_result_count_view_type) R.layout.headers_search_result_count
        else if (viewType == R.id.dfp_banner_view_type) R.layout.item_native_banner else if (viewType == R.id.dfp_native_view_type) R.layout.item_recipe_small_native else R.layout.item_recipe_small
    }

    override fun bindItem(holder: BindingViewHolder, position: Int) {
        if (holder.viewType == R.id.search_result_count_view_type) {
            // The count header's content is taken as a StateFlow of the count, so the header can
            // follow later count changes.
            holder.bind(SearchResultCountState(getItem(position).content as StateFlow<Int>))
        } else super.bindItem(holder, position)
    }
}

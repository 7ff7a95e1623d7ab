/*
 * Builds the rows of the videos list. Each recipe becomes a RecipeVideoViewModel holding a
 * favorite state flow, and each view type is mapped to a layout. Title rows and native ads are
 * handled apart from normal recipe rows.
 */
package home.videos

import app.adlist.AdListAdapter
import app.list2.BindingViewHolder
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.nativead.NativeAd
import com.garritia.tdg.R
import com.gardenor.food.ads.NativeAdInfo
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel
import com.gardenor.food.model.LightRecipe
import recipevideo.RecipeVideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class VideosItemFactory(
    private val fragment: VideosFragment
) : AdListAdapter<LightRecipe, HomeRecipesVideosListViewModel>(fragment) {

    override val progressLayout: Int
        get() = R.layout.item_progress

    override val errorLayout: Int
        get() = R.layout.item_error

    override fun createItem(item: LightRecipe): RecipeVideoViewModel {
        // The favorite flow is created in the list view model's scope, not per row.
        val scope: CoroutineScope = viewModel.viewModelScope
        val flow: StateFlow<Boolean> = viewModel.favoriteManager.favoriteState(scope, item)
        return RecipeVideoViewModel(item, flow, viewModel)
    }

    override fun bindItem(holder: BindingViewHolder, position: Int) {
        // Title rows bind only a fixed string, so they skip the base binding that expects a list
        // item.
        if (holder.itemViewType == R.id.top_recipe_title_view_type)
            holder.bind(fragment.getString(R.string.navbar_tab2))
        else
            super.bindItem(holder, position)
    }

    override fun getLayoutForViewType(viewType: Int) =
        when (viewType) {
            R.id.dfp_banner_view_type -> R.layout.item_native_banner
            R.id.top_recipe_title_view_type -> R.layout.item_title
            else -> R.layout.item_recipe_video
        }

    /**
     * Objects that are not a NativeAd give null, and only real native ads are wrapped.
     */
    override fun wrapNativeAd(ad: Any): Any? {
        return if (ad is NativeAd)
            NativeAdInfo(ad)
        else
            null
    }
}

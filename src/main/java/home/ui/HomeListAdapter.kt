/*
 * Adapts the home recipe list on top of AdListAdapter. Each LightRecipe is wrapped in a
 * RecipeItem. getLayoutForViewType picks layouts for title, today, banner, big and small recipe
 * rows. createViewHolder builds four section types directly as views tied to the fragment's view
 * lifecycle, and widens big-card images when a resource flag asks for it. bindItem hands each
 * section the matching view model from the fragment, or a title string, and leaves every other
 * type to the base adapter. wrapNativeAd turns Google NativeAd objects into NativeAdInfo.
 */
package home.ui

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.holiday.HolidayViewHolder
import app.holiday.HolidayViewModel
import app.home.HomeViewModels
import app.home.filter.FilteredRecipesView
import app.lastnews.LastArticlesComposeView
import app.adlist.AdListAdapter
import app.list2.BindingViewHolder
import daldalor.ui.DaldaLorView
import com.google.android.gms.ads.nativead.NativeAd
import com.garritia.tdg.R
import com.gardenor.food.ads.NativeAdInfo
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.home.HomeRecipesListFragment
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.Holiday
import com.gardenor.food.model.LightRecipe
import recipes.RecipeItem

/**
 * Manages recipe list item adapter with progress/error/banner-ad view-type routing.
 */
class HomeListAdapter(
    private val fragment: HomeRecipesListFragment,
) : AdListAdapter<LightRecipe, HomeRecipesListViewModel>(fragment, fragment, fragment.viewModel) {

    private val progressLayoutRes = R.layout.item_progress
    private val errorLayoutRes = R.layout.item_error
    
    /**
     * When true, big recipe cards get their image ratio recomputed from topColumns in
     * createViewHolder.
     */
    private val extendBigCards = fragment.resources.getBoolean(R.bool.home_extend_big_card)
    /**
     * Column count from resources, used for the big-card image ratio and placeholder width.
     */
    private val topColumns = fragment.resources.getInteger(R.integer.home_top_columns)

    override fun createItem(item: LightRecipe): Any? {
        // The favorite state is requested with the view model's scope, not with anything tied to a
        // view holder.
        return RecipeItem(
            item,
            viewModel.favoriteManager.favoriteState(viewModel.viewModelScope, item),
            viewModel,
            true
        )
    }

    override fun bindItem(holder: BindingViewHolder, position: Int) {
        // Every type not matched here, including recipe and ad rows, is bound by the base adapter.
        when (holder.itemViewType) {
            R.id.today_recipe_title_view_type ->
                holder.bind(fragment.getString(R.string.homepage_title_today))

            R.id.top_recipe_title_view_type ->
                holder.bind(fragment.getString(R.string.home_section_title_top_recipes))

            R.id.today_list_view_type ->
                holder.bind(
                    HomeViewModels(
                        fragment.todayViewModel,
                        viewModel
                    )
                )

            R.id.last_news ->
                holder.bind(fragment.lastArticlesViewModel)

            R.id.brand_channel_list_view_type ->
                holder.bind(fragment.daldaLorViewModel)

            // The container at this position must hold a Holiday, or the cast throws.
            R.id.holiday_block_view_type ->
                holder.bind(
                    HolidayViewModel(
                        getContainer(position).content as Holiday,
                        viewModel
                    )
                )

            R.id.filtered_recipes ->
                holder.bind(fragment.filteredViewModel)

            else -> super.bindItem(holder, position)
        }
    }

    override fun getLayoutForViewType(viewType: Int): Int {
        // Both title types share item_title. Any id not listed, small recipes included, falls back
        // to item_recipe_small.
        return when (viewType) {
            R.id.today_list_view_type -> R.layout.item_today_container
            R.id.dfp_banner_view_type -> R.layout.item_native_banner
            R.id.today_recipe_title_view_type, 
            R.id.top_recipe_title_view_type -> R.layout.item_title
            R.id.recipe_big_view_type -> R.layout.item_recipe_big
            R.id.dfp_native_view_type -> R.layout.item_recipe_big_native
            else -> R.layout.item_recipe_small
        }
    }

    override val errorLayout: Int get() = errorLayoutRes

    override val progressLayout: Int get() = progressLayoutRes

    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup
    ): BindingViewHolder {
        // Filtered recipes, last news, DaldaLorView and holiday rows are built as standalone views
        // with the fragment's context and view lifecycle owner, instead of through
        // super.createViewHolder.
        return when {
            viewType == R.id.filtered_recipes -> FilteredRecipesView(fragment.requireContext(), fragment.viewLifecycleOwner)
            viewType == R.id.last_news -> LastArticlesComposeView(fragment.requireContext(), fragment.viewLifecycleOwner)
            viewType == R.id.brand_channel_list_view_type -> DaldaLorView(fragment.requireContext(), fragment.viewLifecycleOwner)
            viewType == R.id.holiday_block_view_type -> HolidayViewHolder(fragment.requireContext(), fragment.viewLifecycleOwner)

            // Big cards take this path only when extendBigCards is set; otherwise the plain base
            // holder is used.
            viewType == R.id.recipe_big_view_type && extendBigCards -> {
                val holder = super.createViewHolder(viewType, parent)
                // run is skipped when the layout has no DesignImageView with id image. The image's
                // layout params must be ConstraintLayout params, or the cast throws.
                holder.itemView.findViewById<DesignImageView>(R.id.image)?.run {
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    // Height follows width: with topColumns = 2 the ratio is "H, 2:1", so the
                    // image height is half its width.
                    params.dimensionRatio = "H, $topColumns:1"
                    // The changed params are assigned back so the view uses the new ratio.
                    layoutParams = params
                    // With topColumns = 2 the placeholder gets 1f / 3, about a third of the width.
                    placeholderWidthRatio = 1f / (topColumns + 1)
                }
                holder
            }

            else -> super.createViewHolder(viewType, parent)
        }
    }

    override fun wrapNativeAd(ad: Any): Any? {
        // Any ad object other than a NativeAd yields null.
        return when (ad) {
            is NativeAd -> NativeAdInfo(ad)
            else -> null
        }
    }

}

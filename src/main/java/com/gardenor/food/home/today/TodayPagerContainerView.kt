/*
 * Shows today's recipes in a ViewPager2 with a header strip that follows the pager. bind() passes
 * the view model's selection and click events on to the home view model. configure() attaches the
 * item helper and sets up an image preloader that follows page scrolls. The adapter builds one
 * RecipeVideoViewModel per page and makes every page fill the pager.
 */
package com.gardenor.food.home.today

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.garritia.tdg.R
import com.gardenor.core.list.pager.view.PagerContainerView
import app.binding.TodayBinding
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.LightRecipe
import coil.imageLoader
import kotlinx.coroutines.launch
import listitem.ListItemHelper
import pager.PagerConfig
import app.preload.ListPreloader
import app.preload.PagerPreloadRequestProvider
import app.preload.PreloadHelper
import app.preload.PreloadInfoProvider
import recipevideo.RecipeVideoViewModel

class TodayPagerContainerView(context: Context, attrs: AttributeSet?) :
    PagerContainerView<LightRecipe, TodayListViewModel>(context, attrs) {

    var globalViewModel: HomeRecipesListViewModel? = null

    private val lifecycleHelper = PreloadHelper<LightRecipe>(lifecycleOwner.lifecycleScope)

    /**
     * The pager strip is optional; when the header has none, nothing is linked. The pager is cast
     * to ViewPager2.
     */
    init {
        binding.header.pagerStrip?.setViewPager(binding.todayItemsContainer.pager as ViewPager2)
    }

    /**
     * The getter casts the generic data binding on every access.
     */
    private val binding: TodayBinding
        get() = this.databinding as TodayBinding

    override fun bind(viewModel: TodayListViewModel) {
        super.bind(viewModel)
        // Each call to bind starts another pair of collectors; while globalViewModel is null,
        // events are collected and then dropped.
        launch {
            // Forwards the list's events to the home view model
            launch { viewModel.selectedRecipes.collect { globalViewModel?.recipeEvents?.emit(it) } }
            launch { viewModel.pagedInfos.collect { globalViewModel?.itemInfoEvents?.emit(it) } }
        }
    }

    override fun createAdapter(config: PagerConfig<LightRecipe, TodayListViewModel>) =
        TodayPagerAdapter(config)

    override fun createUiConfig(): PagerConfig<LightRecipe, TodayListViewModel> =
        object : PagerConfig<LightRecipe, TodayListViewModel>() {
            override val layoutId = R.layout.today
            override val viewPagerId = R.id.pager

            // Puts a fixed gap between pages as they scroll.
            override val pageTransformer =
                MarginPageTransformer(resources.getDimensionPixelOffset(R.dimen.default_margin))

            override fun configure(pager: ViewPager2, viewModel: TodayListViewModel) {
                super.configure(pager, viewModel)
                ListItemHelper(viewModel).attachPager(pager)
                val helper = lifecycleHelper
                // The preloader shares the helper's scope and preload count, and it loads images
                // through the pager context's Coil image loader.
                val preloader = ListPreloader(
                    pager.context,
                    helper.scope,
                    pager.context.imageLoader,
                    PagerPreloadRequestProvider(pager, helper),
                    helper.preloadCount
                )
                val callback = preloader.ViewPagerScrollListener(pager)
                // Replaces the callback previously registered on this pager, if any
                val previous = pager.getTag(R.id.pager_list_preloader)
                pager.setTag(R.id.pager_list_preloader, callback)
                if (previous != null) {
                    pager.unregisterOnPageChangeCallback(previous as ViewPager2.OnPageChangeCallback)
                }
                pager.registerOnPageChangeCallback(callback)
            }
        }

    inner class TodayPagerAdapter(config: PagerConfig<LightRecipe, TodayListViewModel>) :
        PagerContainerView<LightRecipe, TodayListViewModel>.Adapter(config) {
        override fun getLayoutId(viewType: Int) = R.layout.item_recipe_video

        override val progressLayoutId: Int = R.layout.today_progress

        override fun buildItemState(viewModel: TodayListViewModel, item: LightRecipe) =
            viewModel.let {
                RecipeVideoViewModel(
                    item,
                    it.favoriteManager.favoriteState(it.viewModelScope, item),
                    it
                )
            }

        /**
         * ViewPager2 requires pages to fill the pager and throws otherwise, so width and height
         * are forced to match_parent. The preloader registered for the holder's view type, if
         * there is one, is then given the new item view.
         */
        override fun createViewHolder(viewType: Int, parent: ViewGroup) =
            super.createViewHolder(viewType, parent).apply {
                itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                (lifecycleHelper.preloaders[itemViewType] as PreloadInfoProvider<*>?)?.preloadItem(itemView)
            }
    }
}

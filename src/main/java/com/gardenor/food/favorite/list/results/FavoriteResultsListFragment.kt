/*
 * Shows favorite search results as a recipe list topped by an ad banner, built on a shared list
 * base class. Row clicks arrive as streams from the view model. Favorite taps toggle through the
 * activity-scoped view model, tagged as coming from search, and recipe taps open the recipe
 * screen. All collectors run in the view lifecycle scope and stop when the view is destroyed.
 */
package com.gardenor.food.favorite.list.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ads.AdContainer
import app.preload.PreloadHelper
import base.BaseListFragment
import com.garritia.tdg.R
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.databinding.ListTopBannerContainerBinding
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipeFromFragment
import com.gardenor.util.databinding.FragmentViewBindingProperty
import com.gardenor.util.lifecycle.parentFragmentViewModels
import app.binding.FragmentFavoriteResultsBinding
import favorites.results.FavoriteResultsGridDelegate
import favorites.results.FavoriteResultsItemAdapter
import kotlinx.coroutines.launch

class FavoriteResultsListFragment : BaseListFragment<AbstractRecipe, FavoriteResultsListViewModel>() {

    override val dataBinding: FragmentFavoriteResultsBinding by FragmentViewBindingProperty(FragmentFavoriteResultsBinding::class.java)
    // The search screen's: the one its queries go to.
    override val viewModel: FavoriteResultsListViewModel by parentFragmentViewModels()
    /**
     * Activity-scoped instance passed to toggleFavorite, so the favorite change goes beyond this
     * fragment's own view model.
     */
    private val activityViewModel: BaseViewModel by activityViewModels()
    override val recyclerView get() = dataBinding.listFavoritesResult

    /**
     * Uses the fragment's lifecycle scope rather than the view's, so its work outlives view
     * recreation.
     */
    val scopeProvider = PreloadHelper<AbstractRecipe>(lifecycleScope)

    override fun createAdapter() = FavoriteResultsItemAdapter(this)
    override fun createLayoutConfig() = FavoriteResultsGridDelegate(this)
    override fun createBannerContainer(inflater: LayoutInflater, parent: RecyclerView): AdContainer {
        val container = ListTopBannerContainerBinding.bind(
            inflater.inflate(R.layout.list_top_banner_container, parent, false)
        ).topBannerContainer
        container.setTopContainer(dataBinding.stickyBannerContainer)
        container.attach(parent, viewModel)
        // launchWhenStarted pauses collection while the view is below STARTED, so refresh events
        // are not handled off screen. The inner launch is a child coroutine and is cancelled with
        // the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                viewModel.bannerRefreshEvents.collect {
                    container.refresh()
                }
            }
        }
        return container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector gets its own child launch because collect suspends until the flow ends;
        // both in one coroutine would leave the second never collected.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.favoriteClicks.collect {
                    BaseViewModel.toggleFavorite(activityViewModel, it, FavoriteSource.SEARCH)
                }
            }
            launch {
                viewModel.recipeClicks.collect {
                    launchRecipeFromFragment(it)
                }
            }
        }
    }
}

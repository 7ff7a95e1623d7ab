package com.gardenor.food.favorite.list.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ads.AdContainer
import com.garritia.tdg.R
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.ViewModelStoreProducer
import com.gardenor.util.databinding.FragmentViewBindingProperty
import databinding.FragmentFavoriteResultsBinding
import databinding.ListTopBannerContainerBinding
import favoriteresults.BaseResultsFragment
import favorites.results.FavoriteResultsGridDelegate
import favorites.results.FavoriteResultsItemAdapter
import kotlinx.coroutines.launch
import recipeimage.ImageScopeProvider

class FavoriteResultsListFragment : BaseResultsFragment<AbstractRecipe, FavoriteResultsListViewModel>() {

    private val dataBinding by FragmentViewBindingProperty(FragmentFavoriteResultsBinding::class.java)
    private val viewModel: FavoriteResultsListViewModel by createViewModelLazy(
        FavoriteResultsListViewModel::class,
        ViewModelStoreProducer(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    private val activityViewModel: BaseViewModel by activityViewModels()
    override val recyclerView get() = dataBinding.listFavoritesResult

    private val scopeProvider = ImageScopeProvider(lifecycleScope)

    override fun createAdapter() = FavoriteResultsItemAdapter(this)
    override fun createListConfigurator() = FavoriteResultsGridDelegate(this)
    override fun createBannerContainer(inflater: LayoutInflater, parent: RecyclerView): AdContainer {
        val container = ListTopBannerContainerBinding.bind(
            inflater.inflate(R.layout.list_top_banner_container, parent, false)
        ).topBannerContainer
        container.setTopContainer(dataBinding.stickyBannerContainer)
        container.attach(parent, currentViewModel)
        // Refreshes are collected only while the view is at least started and stop with the view,
        // so a banner in a destroyed list is never refreshed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                viewModel.bannerRefreshEvents.collect {
                    container.refresh()
                }
            }
        }
        return container
    }

    override val binding: ViewDataBinding get() = dataBinding
    override val currentViewModel get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector gets its own child coroutine because collect suspends until
            // cancellation; run in sequence, recipe clicks would never be collected. Both end when
            // the view is destroyed.
            launch {
                viewModel.favoriteClicks.collect {
                    // Toggles from this screen are always reported with the search source.
                    activityViewModel.toggleFavorite(it, FavoriteSource.SEARCH)
                }
            }
            launch {
                viewModel.recipeClicks.collect {
                    BaseRecipeDisplayActivity.startRecipeFrom(this@FavoriteResultsListFragment, it)
                }
            }
        }
    }
}

/*
 * Shows recipe search results in a list, using a view model scoped by parentFragmentViewModels
 * plus home and base view models shared across the activity. Once the view exists, it collects the
 * view model's event flows and turns them into UI actions: toggling a favorite, opening a recipe,
 * switching to the favorites tab, showing a sort picker or launching the filter screen. All
 * collectors run in the view lifecycle scope, so they stop when the view is destroyed and restart
 * with a new view.
 */
package com.gardenor.food.search.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ads.AdContainer
import app.binding.FragmentSearchResultsBinding
import app.preload.PreloadHelper
import app.search.filter.FilterSelectionContract
import com.garritia.tdg.R
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.databinding.ListTopBannerContainerBinding
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipeFromFragment
import com.gardenor.food.util.launchWithCompatOptions
import com.gardenor.util.databinding.FragmentViewBindingProperty
import com.gardenor.util.lifecycle.parentFragmentViewModels
import kotlinx.coroutines.launch
import base.BaseListFragment
import search.SearchResultsActivityCallback
import search.SearchResultsAdapter
import search.SearchResultsLayout
import search.sort.SortSelectionBottomSheet
import search.sort.SortSelectionDialog

class SearchResultsFragment: BaseListFragment<LightRecipe,SearchResultsListViewModel>() {

    override val dataBinding: FragmentSearchResultsBinding by FragmentViewBindingProperty(FragmentSearchResultsBinding::class.java)

    override val recyclerView: RecyclerView get() = dataBinding.listSearchResult

    val homeViewModelDelegate:HomeViewModel by activityViewModels()

    /**
     * The viewModel override returns this delegate, so the base list class and every collector
     * below share the instance scoped by parentFragmentViewModels.
     */
    val viewModelDelegate:SearchResultsListViewModel by parentFragmentViewModels()

    val baseViewModelDelegate:BaseViewModel by activityViewModels()

    /**
     * Registered as a field initializer so it happens before the fragment reaches CREATED, as the
     * Activity Result API requires; results are handled by a SearchResultsActivityCallback holding
     * this fragment.
     */
    val filterLauncher = registerForActivityResult(FilterSelectionContract(),
        SearchResultsActivityCallback(this)
    )

    val sortHelper = PreloadHelper<LightRecipe>(lifecycleScope)

    override fun createBannerContainer(inflater: LayoutInflater, parent: RecyclerView): AdContainer {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        val bannerBinding = ListTopBannerContainerBinding.bind(inflater.inflate(R.layout.list_top_banner_container,parent,false))
        val bannerContainer = bannerBinding.topBannerContainer
        bannerContainer.setTopContainer(dataBinding.stickyBannerContainer)
        bannerContainer.attach(parent,viewModel)
        // Tied to the view lifecycle, so refreshes stop once this banner's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collection runs in its own child coroutine
            launch {
                viewModel.bannerRefreshEvents.collect {
                    bannerContainer.refresh()
                }
            }
        }
        return bannerContainer
    }

    override val viewModel: SearchResultsListViewModel get() =  viewModelDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collect suspends until cancelled, so every flow needs its own child launch; in one
        // coroutine the first collect would block all the others.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.toggleFavoriteEvent.collect { recipe ->
                    BaseViewModel.toggleFavorite(baseViewModelDelegate, recipe, FavoriteSource.SEARCH)
                }
            }
            launch {
                viewModel.openRecipeEvent.collect { item ->
                    launchRecipeFromFragment(item)
                }
            }
            launch {
                viewModel.openFavoritesEvent.collect {
                    homeViewModelDelegate.selectTab(R.id.favorite)
                }
            }
            launch {
                viewModel.showSortEvent.collect { currentSort ->
                    val fragManager = childFragmentManager
                    val context = requireContext()
                    // Tablets get a dialog, phones a bottom sheet
                    val sortDialog = if (context.resources.getBoolean(R.bool.easy_is_tablet)) {
                        SortSelectionDialog()
                    } else {
                        SortSelectionBottomSheet()
                    }
                    val bundle = Bundle()
                    // Passed as an argument rather than a field so the selection survives
                    // recreation of the dialog.
                    bundle.putInt("sort", currentSort.id)
                    sortDialog.arguments = bundle
                    // The child fragment manager scopes the picker to this fragment.
                    sortDialog.show(fragManager, null)
                }
            }
            launch {
                viewModel.openFiltersEvent.collect { (filterDetails, searchParams) ->
                    filterLauncher.launchWithCompatOptions(requireActivity(), Pair(searchParams, filterDetails))
                }
            }
        }

    }

    override fun createAdapter() = SearchResultsAdapter(this)

    override fun createLayoutConfig() = SearchResultsLayout(this)

}

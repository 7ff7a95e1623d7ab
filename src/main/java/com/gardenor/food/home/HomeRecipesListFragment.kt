/*
 * Builds the home recipe list screen: a main view model plus four section view models whose events
 * are turned into navigation and view-state updates. Each HomeSection is resolved through
 * sectionsByType to a SectionBinder, which exposes four boolean state flows plus init and refresh.
 * List-backed sections get a wrapper, while the branded-channels and filter view models serve as
 * binders themselves. onCreate starts the main refresh and inits visible sections, and
 * onViewCreated collects every stream in the view lifecycle scope so collection stops with the
 * view. The banner container is reloaded on each header event.
 */
package com.gardenor.food.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import ads.AdContainer
import com.garritia.tdg.R
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.databinding.FragmentHomeBinding
import com.gardenor.food.databinding.HomeTopBannerContainerBinding
import com.gardenor.food.home.articles.LastArticlesListViewModel
import com.gardenor.food.home.daldalor.DaldaLorListViewModel
import com.gardenor.food.home.filter.FilteredListViewModel
import com.gardenor.food.home.today.TodayListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.SectionMemoizer
import com.gardenor.util.databinding.FragmentViewBindingProperty
import homelist.BaseHomeListFragment
import home.ui.HomeListAdapter
import home.ui.HomeSectionAdapter
import app.list2.BaseListAdapter
import app.list2.ListConfigurator
import app.perf.ScreenTrace
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeRecipesListFragment :
    BaseHomeListFragment<HomeRecipesListViewModel>() {

    override val pageId: Int = R.id.home
    override val pageName: String = "HomePage_Main"
    override val viewModel: HomeRecipesListViewModel by viewModels()
    override val recyclerView: RecyclerView
        get() = dataBinding.listHome
    override val contentContainer: FrameLayout
        get() = dataBinding.contentContainer

    override val dataBinding: FragmentHomeBinding by FragmentViewBindingProperty(FragmentHomeBinding::class.java)
    val todayViewModel: TodayListViewModel by viewModels()
    val lastArticlesViewModel: LastArticlesListViewModel by viewModels()
    val daldaLorViewModel: DaldaLorListViewModel by viewModels()
    val filteredViewModel: FilteredListViewModel by viewModels()
    /**
     * The when has no else branch, so the listed cases cover every HomeSection and a new value
     * must get a mapping here. DaldaLorListViewModel and FilteredListViewModel are returned
     * directly, so they must implement SectionBinder.
     */
    private val sectionsByType = SectionMemoizer<HomeRecipesListViewModel.HomeSection, SectionBinder> { section ->
        when (section) {
            HomeRecipesListViewModel.HomeSection.TODAY -> SectionBinder.List(todayViewModel)
            HomeRecipesListViewModel.HomeSection.LAST_ARTICLES -> SectionBinder.List(lastArticlesViewModel)
            HomeRecipesListViewModel.HomeSection.BRANDED_CHANNELS -> daldaLorViewModel
            HomeRecipesListViewModel.HomeSection.FILTER -> filteredViewModel
        }
    }

    /**
     * Defines what the fragment needs from a section: onCreate calls init for visible sections,
     * section events trigger refresh, and onViewCreated observes the four states.
     */
    interface SectionBinder {

        val errorState: StateFlow<Boolean>
        val refreshState: StateFlow<Boolean>
        val loadingState: StateFlow<Boolean>
        val emptyState: StateFlow<Boolean>

        fun init()

        suspend fun refresh()

        /**
         * Adapts any ListViewModel by forwarding to it. Because it is a data class, two wrappers
         * around the same view model compare equal.
         */
        data class List(val listViewModel: ListViewModel<*>) : SectionBinder {

            // Each getter reads the view model's flow on every access rather than storing it, so
            // the wrapper holds no state of its own.
            override val errorState
                get() = listViewModel.failed
            override val refreshState
                get() = listViewModel.refreshState
            override val loadingState
                get() = listViewModel.loading
            override val emptyState
                get() = listViewModel.emptyState

            override fun init() {
                listViewModel.init()
            }

            override suspend fun refresh() {
                listViewModel.refresh()
            }
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds item views itself and rejects
     * views that already have a parent.
     */
    override fun onCreateBannerContainer(
        inflater: LayoutInflater,
        parent: RecyclerView,
    ): AdContainer {
        val container = HomeTopBannerContainerBinding.bind(
            inflater.inflate(
                R.layout.home_top_banner_container,
                parent,
                false,
            ),
        ).root
        // Hands over the fragment layout's sticky banner slot before attach connects the container
        // to the list and the main view model.
        container.topContainer = dataBinding.stickyBannerContainer
        container.attach(parent, viewModel)
        // Runs in the view lifecycle scope, so reloads stop when the view is destroyed even if the
        // container object outlives it.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.headerEvents.collect {
                    container.reload()
                }
            }
        }
        return container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.apply {
            // Skips the trace and refresh when the view model is already refreshing. This prevents
            // a second concurrent load when the fragment is recreated while its view model
            // survives.
            if (!refreshing.value) {
                perfTrace = ScreenTrace.HOME.start()
                // Launched in viewModelScope rather than a fragment scope, so the load continues
                // across view or fragment recreation.
                viewModelScope.launch {
                    refresh()
                }
            }
        }

        // Only visible sections are initialised here, whereas onViewCreated observes states for
        // all displayed sections.
        viewModel.displayedSections.asSequence()
            .filter { it.visible }
            .forEach {
                sectionsByType[it].init()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Section refreshes are launched in this scope, not in the collecting coroutine
            val scope = this
            launch {
                // Each emission is a group of sections. Each refresh gets its own coroutine, so
                // several sections refresh concurrently and the collector is not suspended until a
                // slow refresh finishes.
                viewModel.sectionEvents.collect { events ->
                    events.forEach { section ->
                        scope.launch {
                            sectionsByType[section].refresh()
                        }
                    }
                }
            }

            launch {
                viewModel.scrollResetEvents.collect {
                    recyclerView.scrollToPosition(0)
                }
            }
            launch {
                lastArticlesViewModel.articleEvents.collect {
                    openArticle(it)
                }
            }
            launch {
                lastArticlesViewModel.articleListEvents.collect {
                    openArticleList()
                }
            }
            launch {
                filteredViewModel.pageEvents.collect {
                    openFilteredListPage(it)
                }
            }
            // A tap on one of the list's recipes opens it among the pages loaded.
            launch { viewModel.itemInfoEvents.collect(RecipeOpenCollector(this@HomeRecipesListFragment)) }
            // The filter section emits two kinds of click: item info opens the recipe, and a
            // recipe event goes through onRecipeClicked.
            launch {
                filteredViewModel.itemInfoEvents.collect {
                    openRecipe(it)
                }
            }
            launch {
                filteredViewModel.recipeEvents.collect {
                    onRecipeClicked(it)
                }
            }
            launch {
                daldaLorViewModel.daldaLorEvents.collect {
                    openDaldaLor(it)
                }
            }

            // Subscribes four collectors per displayed section, so four sections give sixteen
            // coroutines, each passing the section so the handler updates only its views.
            viewModel.displayedSections.forEach { section ->
                val binder = sectionsByType[section]
                launch {
                    binder.errorState.collect { handleStateForView(section, it) }
                }
                launch {
                    binder.refreshState.collect { handleStateForRefresh(section, it) }
                }
                launch {
                    binder.loadingState.collect { handleStateForAllView(section, it) }
                }
                launch {
                    binder.emptyState.collect { handleStateForNoResultTextView(section, it) }
                }
            }

            launch {
                viewModel.titleEvents.collect {
                    openSpecialPage(it)
                }
            }
        }
    }

    /**
     * HomeListAdapter is the presenter and HomeSectionAdapter is the state holder; both receive
     * this fragment.
     */
    override fun createPresenter(): BaseListAdapter<LightRecipe, HomeRecipesListViewModel> {
        return HomeListAdapter(this)
    }

    override fun createStateHolder(): ListConfigurator<LightRecipe, HomeRecipesListViewModel> {
        return HomeSectionAdapter(this)
    }
}

/*
 * Turns the favorite manager's favorites, import state and loading signal into state flows for the
 * favorites screen, and into the list of containers the screen shows. Each derived flow is started
 * eagerly in viewModelScope, so its value can be read outside a coroutine, as onOpenRecipe does
 * with favorites. Toggling a favorite records its id in a set shared with QuickFilters; the flat
 * list hides that recipe until updateFavorite hands the id to quickFilters. One-off actions leave
 * through shared flows. Loader and init each use a flag so their work runs once per instance.
 */
package com.gardenor.food.favorite.list

import android.content.Context
import android.content.Intent
import adevents.MappedBannerEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.emitInScope
import app.list2.BaseListViewModel
import app.list2.Container
import ui.progressItem as viewTypeItem
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.favorite.importing.ImportState
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.tagging.source.LoginSource
import favorite.FavoriteManager
import favorite.LoadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import recipes.RecipeItemAdapter
import premium.PremiumAdHelper
import banner.BannerEvent

class FavoriteListViewModel(
    context: Context,
    val favoriteManager: FavoriteManager,
    val adManager: AdManager,
    val premiumAdHelper: PremiumAdHelper,
    val favoritesTypes: List<RecipeService>,
) : BaseListViewModel<FavoriteListItem>(), RecipeItemAdapter.RecipeItemActions {
    /**
     * Cancelled, when set, by the callback that init registers with premiumAdHelper.
     */
    var job: Job? = null

    override val viewTypes: IntArray get() = listViewTypes

    private val listViewTypes = intArrayOf(R.id.favorite_view_type, R.id.favorite_section_view_type)

    override val itemsFlow: Flow<List<Container<*>>> get() = visibleData

    /**
     * Read once at construction. It chooses between the sectioned list and the flat, title-sorted
     * list, both in visibleData and in onOpenRecipe.
     */
    private val categoriesEnabled = context.resources.getBoolean(R.bool.favorite_categories_enabled)

    /**
     * Started eagerly with Loading as its first value, so favorites.value is always defined and
     * can be read without suspending.
     */
    val favorites = favoriteManager.favoritesFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, LoadState.Loading)

    private val importState = favoriteManager.importStateFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, ImportState.Idle)

    /**
     * The initial value comes from importState.value, so the first reading matches the current
     * state instead of a fixed default.
     */
    val importing = importState.map { it is ImportState.Progress }
        .stateIn(viewModelScope, SharingStarted.Eagerly, importState.value is ImportState.Progress)

    val importCompleted = importState.map { it is ImportState.Completed }
        .stateIn(viewModelScope, SharingStarted.Eagerly, importState.value is ImportState.Completed)

    // Import progress in percent
    val importProgress = importState.mapNotNull { it.toProgress() }
        .filterIsInstance<ImportState.Progress.Step>()
        .map { it.done * 100 / it.total }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val loadingFlow = favoriteManager.loadingFlow
    /**
     * True until loadingFlow emits, then the negation of each value.
     */
    val notLoading = loadingFlow.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Loading counts as empty. The initial value repeats the same mapping on favorites.value
     * because stateIn needs a value before the first emission.
     */
    val isEmpty = favorites.map { state ->
        when (state) {
            is LoadState.Loading -> true
            is LoadState.Success -> state.items.isEmpty()
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        when (val fav = favorites.value) {
            is LoadState.Loading -> true
            is LoadState.Success -> fav.items.isEmpty()
        }
    )

    /**
     * True when loadingFlow is false or favorites are still Loading; it starts as true.
     */
    val showLoading = combine(loadingFlow, favorites) { loading, favorites ->
        loading.not() || favorites is LoadState.Loading
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val otherSectionTitle = context.resources.getString(R.string.favorites_section_other)

    /**
     * Ids toggled on this screen. The set is shared with quickFilters and read by visibleData and
     * onOpenRecipe, and each new id makes visibleData rebuild.
     */
    private val toggledIds = MutableStateFlow(emptySet<Long>())
    val quickFilters = QuickFilters(toggledIds)
    override fun onFavoriteToggle(item: AbstractRecipe) {
        // Recorded before the action is emitted; without categories, the list hides favorites
        // whose id is in this set.
        toggledIds.update { it + item.id }
        val action = AuthentifiedAction.ToggleFavorite(
            item, FavoriteSource.FAVORITES,
            loginSource = LoginSource.FAVORITES_LIST
        )
        toggleFavoriteEvents.emitInScope(this, action)
    }

    /**
     * The import runs in viewModelScope, so clearing the view model cancels it. Progress arrives
     * through importState.
     */
    fun startImport() {
        viewModelScope.launch {
            favoriteManager.importAll()
        }
    }

    override fun onOpenRecipe(item: AbstractRecipe) {
        viewModelScope.launch {
            // When favorites are not yet Success, the coroutine returns and nothing is emitted.
            // With categories, the key is the index of the recipe's service in favoritesTypes, or
            // -1 for a service not in that list. Items sort by title descending. Recipes that
            // visibleData moved to the Other section match on that renamed service.
            val info = if (categoriesEnabled) {
                // Only the recipes of the opened recipe's service
                val position = item.service
                val items = (favorites.value as? LoadState.Success)?.items ?: return@launch
                ItemInfo.Multiple.Fixed.Keyed(
                    item.id,
                    FavoriteKey(favoritesTypes.indexOf(position)),
                    items.sortedByDescending { it.title }.filter { it.service == position }
                )
            } else {
                val id = item.id
                val key = FavoriteKey(null)
                // Uses the same toggled-id filter and ascending title order as the flat list in
                // visibleData, so the opened list lines up with the visible one.
                val items = (favorites.value as? LoadState.Success)?.items ?: return@launch
                ItemInfo.Multiple.Fixed.Keyed(
                    id,
                    key,
                    items.filter { !toggledIds.value.contains(it.id) }.sortedBy { it.title }
                )
            }
            openRecipes.emit(info)
        }
    }

    /**
     * Declared after favorites, toggledIds and loadingFlow because combine reads them during
     * construction; placed above them, it would receive null. Any change in the three rebuilds the
     * list.
     */
    private val visibleData: Flow<List<Container<*>>> = combine(favorites, toggledIds, loadingFlow) { favorites, toggled, loading ->
        mutableListOf<Container<*>>().also { list ->
            list.add(viewTypeItem(R.id.el_banner_header_view_type))
            // Rows are added only while loadingFlow is true; otherwise only the header remains.
            if (loading) {
                when (favorites) {
                    is LoadState.Loading -> list.add(viewTypeItem(R.id.el_progress_view_type))
                    is LoadState.Success -> {
                        if (categoriesEnabled) {
                            // 1. Recipes whose service is not one of the favorite types go to the "Other" section
                            // 2. One section per service that has recipes, with its recipe count
                            val mysteryRecipes = favorites.items.filter { it.service !in favoritesTypes }
                            // setService changes the recipe objects held in favorites. The rename
                            // therefore outlasts this rebuild and is what onOpenRecipe compares
                            // against.
                            mysteryRecipes.forEach { recipe ->
                                recipe.setService(RecipeService.Some(otherSectionTitle))
                            }
                            // Example: types [A, B] and recipe services A, A, X. X is renamed to
                            // Other, giving [(A, 2), (Other, 1)], and B is dropped because it has
                            // no recipes. The Other entry matches only through equality of Some
                            // values built from the same title.
                            val serviceCounts = (favoritesTypes + RecipeService.Some(otherSectionTitle))
                                .filter { service -> favorites.items.map { item -> item.service }.contains(service) }
                                .map { service ->
                                    val count = favorites.items.count { item -> item.service == service }
                                    service to count
                                }

                            // The position in serviceCounts serves as both the container id and
                            // the section index.
                            serviceCounts.forEachIndexed { index, (service, count) ->
                                list.add(Container(index, R.id.favorite_section_view_type, FavoriteListItem.ServiceItem(service, count, index)))
                            }
                        } else {
                            val items = favorites.items.filter {
                                !toggled.contains(it.id)
                            }.sortedBy { it.title }

                            items.forEachIndexed { index, recipe ->
                                list.add(Container(index, R.id.favorite_view_type, FavoriteListItem.RecipeItem(recipe)))
                            }
                        }
                    }
                }
            }
        }
    }.distinctUntilChanged()

    /**
     * Created with no replay or buffer. Emit suspends until every current collector takes the
     * value, and with no collectors the value is dropped.
     */
    val openRecipes = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    val serviceSelected = MutableSharedFlow<RecipeService>()
    val bannerEvents = MutableSharedFlow<BannerEvent>()
    val intentEvents = MutableSharedFlow<Intent>()
    val deeplinks = MutableSharedFlow<DeeplinkTarget>()
    val toggleFavoriteEvents = MutableSharedFlow<AuthentifiedAction.ToggleFavorite>()

    /** Whether the favorites are still loading (true from the start until they are read). */
    val loading = MutableStateFlow(true)

    /** Reads the favorites (waits until they are read). */
    suspend fun loadFavorites() = favoriteManager.load()

    /** Back on the screen: the favorites are brought together with the server's. */
    suspend fun loadAfterResume() = favoriteManager.refresh()

    private var initialized = false

    /** Sets the screen's view model up once: a member who turns premium sees the banner go. */
    fun init() {
        // Repeated calls return here, so the premium observer is registered once per instance.
        if (initialized) return
        initialized = true
        premiumAdHelper.observe(this) { job?.cancel() }
    }

    /** Starts the first reading of the favorites once for the screen's views. */
    val loader = Loader()

    /**
     * Its start method launches the given load on its first call only. Later calls are ignored
     * even with a different lambda, and the flag stays set if the load fails.
     */
    class Loader {
        private var started = false

        fun start(viewModel: ViewModel, load: suspend () -> Unit) {
            if (started) return
            started = true
            viewModel.viewModelScope.launch { load() }
        }
    }

    /**
     * Collects the flow without acting on values, suspending until it completes or the caller is
     * cancelled.
     */
    suspend fun displayBanner(flow: Flow<MappedBannerEvent>) = flow.collect()

    /** A favorite toggled here was sent: once the server took it, and the list no longer holds it, it is no longer hidden. */
    suspend fun updateFavorite(result: Any?, id: Long) {
        // Only a successful Result waits, until favorites are Success without this id. A failure
        // or a non-Result value passes the id on at once. If the id never leaves the list, the
        // call stays suspended until cancelled.
        if ((result as? Result<*>)?.isSuccess == true) {
            favorites.first { it is LoadState.Success && it.items.none { recipe -> recipe.id == id } }
        }
        quickFilters.updateFavorite(id)
    }

    private fun registerId() {
        loading.value = true
    }

    private fun unregisterId() {
        loading.value = false
    }

    /**
     * Runs after every property initializer above, so favorites exists. Loading is true while
     * favorites is Loading and false once any Success arrives.
     */
    init {
        viewModelScope.launch {
            launch {
                favorites.collect { state ->
                    if (state is LoadState.Loading) registerId() else unregisterId()
                }
            }
        }
    }
}

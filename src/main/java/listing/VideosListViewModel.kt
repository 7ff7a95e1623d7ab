package listing

import android.content.Context
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.coroutines.emitInScope
import app.filter2.RepeatingNativePattern
import app.list2.Container
import com.gardenor.food.ads.AdLoader
import banner.BannerAd
import com.garritia.tdg.R
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.ads.AdManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.tagging.source.RecipeSource
import favorite.FavoriteManager
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.toList
import premium.PremiumAdHelper
import recipes.RecipeItem

/** The number of small recipe cards a row holds in a window of [windowSizeClass]. */
fun columnsFor(windowSizeClass: WindowSizeClass): Int = when (windowSizeClass.widthSizeClass) {
    WindowWidthSizeClass.Expanded -> 4
    WindowWidthSizeClass.Medium -> 3
    else -> 2
}

/**
 * A list of recipes read page by page for a day ([date]), with header rows on top, a repeating ad
 * row every [createGridSpec] recipes (none for a premium member), and the rows' states as flows.
 * A tap on a recipe opens it among the pages loaded so far.
 */
abstract class VideosListViewModel(
    context: Context,
    val favoriteManager: FavoriteManager,
    open val adSource: AdLoader<*, *>,
    premiumAdHelper: PremiumAdHelper,
    protected val adManager: AdManager,
) : ListViewModel<LightRecipe>(), RecipeItem.Listener {

    var date: LocalDate = LocalDate.now()

    val windowSizeClass: MutableStateFlow<WindowSizeClass> = context.resources.configuration.let {
        MutableStateFlow(
            WindowSizeClass(
                WindowWidthSizeClass.fromWidth(it.screenWidthDp.dp),
                WindowHeightSizeClass.fromHeight(it.screenHeightDp.dp),
            )
        )
    }

    val defaultHeaderViewTypes: IntArray = intArrayOf(R.id.el_banner_header_view_type)

    /** A header event asks the header's banner to load again (at each reload). */
    val headerEvents = MutableSharedFlow<Unit>()
    val recipeEvents = MutableSharedFlow<AbstractRecipe>()
    val itemInfoEvents = MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>>()

    private val showAds = MutableStateFlow(true)
    private val loadCount = MutableStateFlow(0)

    val refreshing: StateFlow<Boolean> get() = refreshState
    val isReloading: StateFlow<Boolean> get() = refreshState
    val isLoading: StateFlow<Boolean> get() = loading
    val isError: StateFlow<Boolean> get() = failed
    val isEmpty: StateFlow<Boolean> get() = emptyState
    val hasContent: StateFlow<Boolean> = empty.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    open fun isPagingEnabled(): Boolean = false
    override val canLoadMore: Boolean get() = isPagingEnabled()

    abstract fun getRecipeSource(): RecipeSource
    abstract fun getRecipeViewTypes(): IntArray
    override val viewTypes: IntArray get() = getRecipeViewTypes()
    open fun getHeaderViewTypes(): IntArray = defaultHeaderViewTypes

    /** The rows that get no spacing around them: the headers and the padding row. */
    val unspacedViewTypes: IntArray get() = getHeaderViewTypes() + R.id.el_padding_view_type
    /** The rows laid out in columns: the recipes. */
    val gridViewTypes: IntArray get() = viewTypes

    abstract fun createTopBanner(): BannerAd
    abstract fun createRepeatingAd(index: Int): BannerAd
    abstract fun createGridSpec(): RepeatingNativePattern
    abstract fun createRequestKey(date: LocalDate, page: Int): PagedRequestKey

    open fun createRecipeItem(index: Int, orderIndex: Int, value: Any, windowSizeClass: WindowSizeClass): Container<*> =
        Container(value, index)

    open fun generateHeaders(data: List<LightRecipe>, hasError: Boolean, error: Throwable?): Flow<Container<*>> = emptyFlow()

    open fun trackTopRecipesView(activity: Any?) {}

    init {
        premiumAdHelper.observe(this) { isPremium -> showAds.value = !isPremium }
    }

    /**
     * Headers, then the recipes with an ad row at each of the pattern's positions, then the footers.
     * Started by its first collector, as the rows call the subclass, which is not built yet while
     * this class is.
     */
    override val itemsFlow: StateFlow<List<Container<*>>> =
        combine(loadCount, loading, error, showAds, windowSizeClass) { _, _, error, showAds, windowSizeClass ->
            val data = pendingItems
            val rows = ArrayList<Container<*>>()
            rows += generateHeaders(data, error != null, error).toList()
            val pattern = createGridSpec()
            data.forEachIndexed { index, recipe ->
                if (showAds && pattern.frequency > 0 && index >= pattern.offset && (index - pattern.offset) % pattern.frequency == 0) {
                    rows += Container(index, R.id.dfp_banner_view_type, createRepeatingAd(index))
                }
                rows += createRecipeItem(index, rows.size, recipe, windowSizeClass)
            }
            if (data.isNotEmpty() && canLoadMore) {
                if (error != null) rows += Container(type = R.id.el_error_view_type, content = error)
                else if (hasMore.value) rows += Container(type = R.id.el_progress_view_type, content = null)
            }
            rows += Container(type = R.id.el_padding_view_type, content = null)
            rows
        }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /** A reload starts from today's first page: see [onRefresh]. */
    final override suspend fun reload() = onRefresh()

    open suspend fun onRefresh() {
        doStartReload()
        super.reload()
    }

    /** Runs as a reload starts: the header's banner loads again. */
    open suspend fun doStartReload() {
        headerEvents.emit(Unit)
    }

    override fun onLoadFinished() {
        onPageLoaded(pendingItems, requestCounter.get() == 1, error.value != null, false)
        loadCount.value++
    }

    /** A page came (or failed); [forRefresh] when it is the first page. */
    open fun onPageLoaded(recipes: List<LightRecipe>, forRefresh: Boolean, hasError: Boolean, orderIndex: Boolean) {}

    /** A tap on a recipe: it opens among the pages loaded so far. */
    override fun onRecipeClicked(recipe: AbstractRecipe) {
        val page = requestCounter.get()
        itemInfoEvents.emitInScope(
            this,
            ItemInfo.Multiple.Paged(recipe.id, getRecipeSource(), createRequestKey(date, page), pendingItems, page, hasMore.value)
        )
    }
}

/*
 * Runs the home screen's paged list of top recipes on top of VideosListViewModel. Pages come from
 * a store keyed by date and page number, and are laid out in repeating blocks of one big recipe
 * and two rows of small ones, with banner ads. Header containers are emitted ahead of the list for
 * the sections chosen from boolean resources in init. Four loading StateFlows each combine a
 * base-class flag with a section flow. UI events are exposed as shared flows, fed by reloads,
 * refreshes, holiday selection and top-banner clicks.
 */
package com.gardenor.food.home

import android.content.Context
import android.content.Intent
import android.view.View.LAYOUT_DIRECTION_RTL
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.lifecycle.viewModelScope
import app.list2.Container
import com.gardenor.food.ads.AdLoader
import analytics.Analytics
import app.auth.AuthManager
import banner.BannerAd
import com.google.firebase.perf.metrics.Trace
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.DeeplinkRoute
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.TopRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import coroutines.SectionFlow
import app.coroutines.emitInScope
import app.coroutines.launchEmit
import events.TitleEvent
import favorite.FavoriteManager
import app.filter2.RepeatingNativePattern
import app.holiday.HolidayViewModel.HolidayListener
import items.header
import listing.VideosListViewModel
import listing.columnsFor
import premium.PremiumAdHelper
import premium.PremiumManager
import app.profile.AppProfileManager
import routing.HolidayTitleEvent
import home.ui.EnumSetCopyOfFirst
import home.ui.EnumSetCopyOfSecond
import home.ui.EnumSetCopyOfThird
import app.store.PagedStore
import com.dropbox.android.external.store4.ResponseOrigin
import java.time.LocalDate
import java.util.EnumSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class HomeRecipesListViewModel(
    context: Context,
    store: PagedStore<TopRecipesKey, LightRecipe>,
    favoriteManager: FavoriteManager,
    adManager: AdManager,
    authManager: AuthManager,
    premiumManager: PremiumManager,
    appProfileManager: AppProfileManager,
    adSource: AdManagerBannerLoader,
    premiumAdHelper: PremiumAdHelper
) : VideosListViewModel(context, favoriteManager, adSource, premiumAdHelper, adManager), HolidayListener,
    TopBannerContainer.AdClickListener {

    /**
     * Sections that can get a header block; generateHeaders decides from displayedSections, not
     * from visible.
     */
    enum class HomeSection(val visible: Boolean) {
        TODAY(visible = true),
        LAST_ARTICLES(visible = false),
        BRANDED_CHANNELS(visible = true),
        FILTER(visible = true),
    }
    companion object

    private val recipeStore: PagedStore<TopRecipesKey, LightRecipe> = store
    private val authManager: AuthManager = authManager
    private val premiumManager: PremiumManager = premiumManager
    private val appProfileManager: AppProfileManager = appProfileManager
    override val adSource: AdLoader<*, *> = adSource
    /**
     * Filled once in init; doStartReload emits this same mutable set instance, not a copy.
     */
    val displayedSections = EnumSet.noneOf(HomeSection::class.java)

    /**
     * Volatile so a trace assigned on one thread is seen by loadPage on whichever thread it runs.
     */
    @Volatile
    var perfTrace: Trace? = null

    private val recipeViewTypes = intArrayOf(
        R.id.recipe_big_view_type,
        R.id.recipe_small_view_type
    )
    private val resources = context.resources
    private val recipesSource = RecipeSource.HOME
    override fun isPagingEnabled() = true

    override fun getRecipeSource() = recipesSource

    override fun getRecipeViewTypes(): IntArray = recipeViewTypes
    override fun createTopBanner(): BannerAd {
        return adManager.createBanner(
            adPlacement = AdPlacementKind.HOME_TOP,
        )
    }

    /**
     * Only the ad whose index equals the grid spec's offset gets the FIRST placement; every other
     * index gets OTHER.
     */
    override fun createRepeatingAd(index: Int): BannerAd {
        val isFirstAd = index == createGridSpec().offset
        return adManager.createRepeatingBanner(
            adPlacement = if (isFirstAd) AdPlacementKind.HOME_REPEATING_FIRST else AdPlacementKind.HOME_REPEATING_OTHER,
            isRtl = resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL,
        )
    }

    // Each block holds one big recipe followed by two rows of small ones
    override fun createRecipeItem(
        index: Int,
        orderIndex: Int,
        value: Any,
        windowSizeClass: WindowSizeClass
    ): Container<*> {
        // Throws ClassCastException if the list holds anything other than a LightRecipe.
        val recipe = value as LightRecipe
        // The block length is 2 * d + 1, with d from columnsFor. For d = 2, indices 0, 5 and 10 are
        // big, and index 6 gives (6 - 2) % 2 = 0, the first small slot.
        return if (index % ((columnsFor(windowSizeClass) * 2) + 1) == 0)
            // Big cells pass index itself as the first Container argument, while small cells pass
            // their column, 0 to d - 1: with d = 2, indices 1 to 4 give 0, 1, 0, 1.
            Container(index, R.id.recipe_big_view_type, recipe)
        else
            Container((index - (index / ((columnsFor(windowSizeClass) * 2) + 1) + 1)) % columnsFor(windowSizeClass), R.id.recipe_small_view_type, recipe)
    }

    /**
     * The period matches createRecipeItem's block length, so d = 3 gives 7; it uses
     * windowSizeClass's current value, so only specs created after a size change see it.
     */
    override fun createGridSpec(): RepeatingNativePattern {
        val snapshot = windowSizeClass.value
        return RepeatingNativePattern((2 * columnsFor(snapshot)) + 1)
    }

    /**
     * Keys built here carry 10 as a third argument, while loadPage uses the two-argument form.
     */
    override fun createRequestKey(date: LocalDate, page: Int): PagedRequestKey = TopRecipesKey(date, page, 10)

    override fun getHeaderViewTypes() = headerViewTypes

    /**
     * The activity argument is ignored; only the analytics event is sent.
     */
    override fun trackTopRecipesView(activity: Any?) {
        Analytics.event("Top_Recipes").send()
    }

    val todaySections = SectionFlow(EnumSet.noneOf(HomeSection::class.java), EnumSetCopyOfFirst, EnumSetCopyOfSecond)

    /**
     * True while isReloading is set or the section set is non-empty; eager sharing gives it a
     * value, false, before anyone collects.
     */
    val todayLoading: StateFlow<Boolean> = combine(isReloading, todaySections) { reloading, sections ->
        reloading || sections.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val brandedSections = SectionFlow(EnumSet.noneOf(HomeSection::class.java), EnumSetCopyOfThird, EnumSetCopyOfSecond)
    /**
     * Same rule with isEmpty as the flag: isEmpty false and sections holding TODAY still yields
     * true.
     */
    val brandedLoading: StateFlow<Boolean> = combine(isEmpty, brandedSections) { reloading, sections ->
        reloading || sections.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val articlesSections = SectionFlow(EnumSet.noneOf(HomeSection::class.java), EnumSetCopyOfFirst, EnumSetCopyOfSecond)
    /**
     * Same rule, driven by isError.
     */
    val articlesLoading: StateFlow<Boolean> = combine(isError, articlesSections) { reloading, sections ->
        reloading || sections.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val filterSections = SectionFlow(EnumSet.noneOf(HomeSection::class.java), EnumSetCopyOfThird, EnumSetCopyOfSecond)
    /**
     * Same rule, driven by isLoading.
     */
    val filterLoading: StateFlow<Boolean> = combine(isLoading, filterSections) { reloading, sections ->
        reloading || sections.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Gates both the holiday header in generateHeaders and the profile fetch in loadPage.
     */
    private val holidaysEnabled = context.resources.getBoolean(R.bool.has_holidays_page)
    /**
     * Created with no replay or buffer, so an emit with no collector is dropped, and with
     * collectors it suspends until each has received it.
     */
    val sectionEvents = MutableSharedFlow<Collection<HomeSection>>()
    val scrollResetEvents = MutableSharedFlow<Unit>()
    val titleEvents = MutableSharedFlow<TitleEvent<String>>()
    /**
     * Spreads the base class's defaultHeaderViewTypes after the home-specific ones.
     */
    @JvmField val headerViewTypes = intArrayOf(
        R.id.today_recipe_title_view_type,
        R.id.today_list_view_type,
        R.id.holiday_block_view_type,
        R.id.brand_channel_list_view_type,
        R.id.last_news,
        R.id.filtered_recipes,
        R.id.top_recipe_title_view_type,
        *defaultHeaderViewTypes,
    )

    /**
     * Insertion order does not matter, since an EnumSet iterates in declaration order; if only
     * articles_enabled is true the set is TODAY and LAST_ARTICLES.
     */
    init {
        if (resources.getBoolean(R.bool.has_homepage_filtered_recipes)) {
            displayedSections.add(HomeSection.FILTER)
        }
        if (resources.getBoolean(R.bool.has_branded_channels)) {
            displayedSections.add(HomeSection.BRANDED_CHANNELS)
        }
        if (resources.getBoolean(R.bool.articles_enabled)) {
            displayedSections.add(HomeSection.LAST_ARTICLES)
        }
        displayedSections.add(HomeSection.TODAY)
    }

    /**
     * The header order is fixed and does not depend on data, hasError or error. With only TODAY
     * configured and no holiday, it yields the today title, the today list, the banner header and
     * the top-recipes title.
     */
    override fun generateHeaders(data: List<LightRecipe>, hasError: Boolean, error: Throwable?): Flow<Container<*>> = flow {
        emit(header(R.id.today_recipe_title_view_type))
        emit(header(R.id.today_list_view_type))
        // The holiday comes from the profile's current state value, so it is only as fresh as the
        // last profile fetch.
        if (holidaysEnabled) {
            val holiday = appProfileManager.profileState.value.holiday
            if (holiday != null) {
                emit(Container(type = R.id.holiday_block_view_type, content = holiday))
            }
        }
        // The banner header is emitted whatever sections are configured.
        emit(header(R.id.el_banner_header_view_type))
        if (displayedSections.contains(HomeSection.BRANDED_CHANNELS)) {
            emit(header(R.id.brand_channel_list_view_type))
        }
        if (displayedSections.contains(HomeSection.LAST_ARTICLES)) {
            emit(header(R.id.last_news))
        }
        if (displayedSections.contains(HomeSection.FILTER)) {
            emit(header(R.id.filtered_recipes))
        }
        emit(header(R.id.top_recipe_title_view_type))
    }

    /**
     * Emits after super so collectors hear about the sections once the base reload has started.
     */
    override suspend fun doStartReload() {
        super.doStartReload()
        sectionEvents.emit(displayedSections)
    }

    /**
     * Resets date to today before super, so the refreshed page keys use the current day.
     */
    override suspend fun onRefresh() {
        date = LocalDate.now()
        super.onRefresh()
    }

    override suspend fun loadPage(forRefresh: Boolean, pageNumber: Int): List<LightRecipe> {
        val firstPage = pageNumber == 1
        // A refresh or the first page refetches the profile, keeping the holiday header current.
        if (holidaysEnabled && (forRefresh || firstPage)) {
            appProfileManager.store.fetch()
        }
        // Read before loading: true only while nothing is shown yet, so only that load sets the
        // trace attribute.
        val fromCache = !hasContent.value
        return when {
            // force = true makes the store skip its cached value on refresh.
            forRefresh ->
                recipeStore.load(TopRecipesKey(date, pageNumber), force = true)
            else ->
                recipeStore.load(TopRecipesKey(date, pageNumber))
        }.also {
            if (fromCache)
                // A fetched page is reported as "No", any other as "Yes".
                perfTrace?.putAttribute("From_Cache", if (it.origin == ResponseOrigin.Fetcher) "No" else "Yes")
        }.value.items
    }

    override fun onPageLoaded(recipes: List<LightRecipe>, forRefresh: Boolean, hasError: Boolean, orderIndex: Boolean) {
        super.onPageLoaded(recipes, forRefresh, hasError, orderIndex)
        // Only refresh results reset scrolling; appended pages keep the position.
        if (forRefresh) {
            scrollResetEvents.launchEmit(this)
        }
    }

    /**
     * Sends analytics, then emits the title event for the selected holiday id.
     */
    override fun onHolidaySelected(id: Long, title: String) {
        Analytics.event("HomePage_Event").send()
        titleEvents.emitInScope(this, HolidayTitleEvent(id, title))
    }

    /** The top banner's link: a screen of the app for a deeplink, the browser otherwise. */
    val deeplinkEvents = MutableSharedFlow<DeeplinkTarget>()
    /**
     * ACTION_VIEW intents for banner links that resolve to a URI.
     */
    val intentEvents = MutableSharedFlow<Intent>()

    override fun onAdClick(name: String?, info: String?) {
        // Routes of any other kind are ignored.
        when (val destination = adManager.resolveRoute(name, info)) {
            is DeeplinkRoute.Deeplink -> deeplinkEvents.emitInScope(this, destination.target)
            is DeeplinkRoute.Uri -> intentEvents.emitInScope(this, Intent(Intent.ACTION_VIEW, destination.uri))
            else -> Unit
        }
    }

    /**
     * Handled exactly like a banner click.
     */
    override fun onAdInfoClick(name: String, info: String) = onAdClick(name, info)

    override fun onCleared() {
        super.onCleared()
        // Drops the trace so a later loadPage cannot write attributes to it.
        perfTrace = null
    }
}

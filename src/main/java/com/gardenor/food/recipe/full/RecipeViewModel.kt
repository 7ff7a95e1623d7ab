/*
 * Drives a recipe screen. It starts from a recipe item handed over in saved state, loads the full
 * recipe from a store, and builds one flat list of typed rows from the recipe, the selected tab,
 * the poll state and the paged comments. Derived state flows tell the UI about loading, emptiness,
 * errors and readiness. Many shared flows carry one-off events (navigation, login, rating, banner
 * requests, video) for the screen to collect. setActive starts and stops the work tied to
 * visibility, init starts the scroll-driven banner preloading and poll reporting plus a single
 * first reload, and banner rows are rows whose content is an AdPlacementKind, requested through
 * bannerEvents.
 */
package com.gardenor.food.recipe.full

import app.list2.Container as ItemHolder
import app.recipe.items.CommentItem
import com.gardenor.food.ads.AdLoader
import com.gardenor.food.ads.AdBanner as BannerAdRequest
import com.gardenor.food.ads.AdBanner as NativeAdRequest
import analytics.Analytics
import analytics.ScreenBuilder as AnalyticsScreen
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Patterns
import android.util.Size
import android.util.SparseArray
import android.util.SparseBooleanArray
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.article2.NutritionField
import app.auth.AuthManager
import app.auth.LoginArgs
import auth.AuthRequiredException
import auth.isAuthError
import auth.authRequiredFailure
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseUserActions
import com.garritia.tdg.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PollStep
import com.gardenor.food.model.Rating
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Step
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.recipe.timer.TimerState
import com.gardenor.food.store.CommentsKey
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.store.RelatedRecipesKey
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.requireSavedStateValue
import com.gardenor.util.resource.ImageCaptureInput
import com.gardenor.core.list.ads.AdListViewModel.NativeStatus
import app.articles2.RecipeRepository as RecipeDao
import app.articles2.EventTracker as TaggingDao
import favorite.FavoriteManager
import app.coroutines.combineToPair
import app.coroutines.emitInScope
import app.coroutines.emitSuspend
import app.coroutines.launchEmit
import capture.getCaptureImageIntentInfo as captureIntentInfo
import capture.getPickImageIntentInfo as pickIntentInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.store.PagedStore
import poll.PollController
import poll.PollListener
import poll.pollDataStore
import premium.PremiumAdHelper
import comment.report.RatingManager
import recipeitems.NutritionPropertyItem
import recipeitems.PortionsItem
import recipeitems.RecipeDescriptionItem
import app.recipe2.HeaderInfo
import app.recipe2.PictureCapturedJob
import app.recipe2.RecipeTimeTracker
import imageresource.ImageProcessingResult
import recipeitems.ToolItem
import recipeitems.VisibleItem
import recipeui.RecipeItemListener
import ui.progressItem as emptyItem
import stepbystep.StepByStepManager
import app.perf.ScreenTrace as TimedScreen
import tracking.reportContentView
import app.list.BaseAdListViewModel
import work.WorkWatcher
import entities.SearchHistoryItem
import java.time.Duration
import java.time.Instant
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Comment paging comes from BaseAdListViewModel, which calls loadPage for each page and feeds the
 * data, status, loading and error flows used below. The lint suppression covers the Context kept
 * as a property for the view model's whole life.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@SuppressLint("StaticFieldLeak")
class RecipeViewModel(
    val context: Context,
    private val recipeStore: Store<Long, Recipe>,
    private val recipeDao: RecipeDao,
    val favoriteManager: FavoriteManager,
    val photosStore: PagedStore<RecipePhotosKey, Photo>,
    val relatedRecipesStore: PagedStore<RelatedRecipesKey, LightRecipe>,
    private val commentsStore: PagedStore<CommentsKey, Comment>,
    private val ratingManager: RatingManager,
    timerManager: TimerManager,
    private val taggingDao: TaggingDao,
    private val authManager: AuthManager,
    private val adManager: AdManager,
    private val watchTimeManager: WatchTimeManager,
    private val pollManager: PollController,
    private val timeTracker: RecipeTimeTracker,
    private val stepByStepManager: StepByStepManager,
    private val adLoader: AdManagerBannerLoader,
    premiumAdHelper: PremiumAdHelper,
    private val workWatcher: WorkWatcher,
    private val stateHandle: SavedStateHandle
) : BaseAdListViewModel<Comment>(context, premiumAdHelper, adManager),
    RecipeItemListener,
    PollListener,
    CommentItem.Listener {

    /**
     * The job running init's collectors; each init call cancels it and starts a new one, so the
     * collectors never run twice.
     */
    private var initJob: Job? = null
    /**
     * The history-insertion job from ensureLoadJob; a new insertion starts only when this is null
     * or already completed.
     */
    private var loadJob: Job? = null
    /**
     * Whether the screen is currently shown, as last set by setActive; reload emits video events
     * only while it is true, and updateTracking branches on it.
     */
    private var active = false
    /**
     * The pending video emission started by setActive(true); it is cancelled before each relaunch
     * and on deactivation.
     */
    private var videoJob: Job? = null
    /**
     * The watch-time tracking job; it is cancelled on reactivation and on deactivation unless
     * isProcessing is set.
     */
    private var watchTimeJob: Job? = null

    val userActions: FirebaseUserActions = FirebaseUserActions.getInstance()
    /**
     * When this resource flag is true, init reloads from the store even if a full Recipe was
     * handed over.
     */
    private val refreshCacheInBackground: Boolean =
        context.resources.getBoolean(R.bool.refresh_cache_in_background)

    /**
     * The item passed in under the saved-state key "info"; the id, source and title fields below
     * are read from it once.
     */
    private val info: ItemInfo.Single<AbstractRecipe> = stateHandle.requireSavedStateValue("info")
    /**
     * The best recipe known so far: first the handed-over item (null, light or full), then
     * whatever reload gets from the store. Every recipe-derived flow starts here.
     */
    private val pendingRecipe = MutableStateFlow<AbstractRecipe?>(info.item)
    val recipeId: Long = info.id
    val source: Source = info.source
    val title: String = info.title.orEmpty()

    /**
     * True only while a known recipe is locked. The initial value is computed at once, so a reader
     * gets the right answer before the flow has emitted; transformLatest acts as a plain map here.
     */
    val isPremium: StateFlow<Boolean> = pendingRecipe
        .transformLatest { recipe -> emit(recipe != null && recipe.isLocked) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, pendingRecipe.value.let { it != null && it.isLocked })

    val selectedTab = MutableStateFlow(Tab.INGREDIENTS)
    val currentPage = MutableStateFlow(0)
    val selectedPosition = MutableStateFlow(-1)
    /**
     * The user's rating for this recipe, kept up to date by the rating manager within
     * viewModelScope.
     */
    val userRating: StateFlow<Rating> = ratingManager.observeRating(viewModelScope, recipeId)

    /**
     * True whenever the timer state is anything but Idle; the initial value is taken from the
     * timer's current state.
     */
    val isTimerActive: StateFlow<Boolean> = timerManager.observeState(viewModelScope).let { timerState ->
        timerState.map { it !is TimerState.Idle }
            .stateIn(viewModelScope, SharingStarted.Eagerly, timerState.value !is TimerState.Idle)
    }

    /**
     * The last reload failure, cleared when a reload succeeds. The catch block in reload sets it
     * only while no full Recipe is held.
     */
    val recipeErrorFlow = MutableStateFlow<Throwable?>(null)

    /** The recipe's state from the recipe known and the last load's error ([recipeState]). */
    val contentState: StateFlow<RecipeState> = combine(pendingRecipe, recipeErrorFlow) { recipe, error ->
        recipeState(recipe, error)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, recipeState(info.item, null))

    /**
     * Set to true at the start of reload and back to false as soon as the store returns or fails.
     */
    val isLoading = MutableStateFlow(false)

    val isEmptyState: StateFlow<Boolean> = contentState
        .map { it is RecipeState.EmptyState }
        .stateIn(viewModelScope, SharingStarted.Eagerly, contentState.value is RecipeState.EmptyState)

    /**
     * Actions need a complete state (Loaded or Error, by their isComplete flag) and no load in
     * progress. The initial value leaves out loading, which starts as false.
     */
    val canShowActions: StateFlow<Boolean> = combine(contentState, isLoading) { state, loading ->
        state.isComplete && !loading
    }.stateIn(viewModelScope, SharingStarted.Eagerly, contentState.value.isComplete)

    /**
     * Rating is offered only once the full recipe is Loaded.
     */
    val canRate: StateFlow<Boolean> = contentState
        .map { it is RecipeState.Loaded }
        .stateIn(viewModelScope, SharingStarted.Eagerly, contentState.value is RecipeState.Loaded)

    val isLoaded: StateFlow<Boolean> = contentState
        .map { it is RecipeState.Loaded }
        .stateIn(viewModelScope, SharingStarted.Eagerly, contentState.value is RecipeState.Loaded)

    val hasPendingAction = MutableStateFlow(false)
    /**
     * Backed by saved state. Any poll interaction sets it to true, and setActive(false) resets it
     * to false.
     */
    val hasActedOnPoll: StateFlow<Boolean> = stateHandle.getStateFlow("hasActedOnPoll", false)

    /**
     * Re-emits the controller's state each time hasActedOnPoll changes, with that value ignored,
     * so the item list is rebuilt after a poll action.
     */
    val pollState: Flow<PollController.State> = combine(pollManager.state, hasActedOnPoll) { state, _ -> state }

    /**
     * Makes setActive ask the step-by-step manager about the tooltip only on the first activation
     * of this view model.
     */
    private val hasCheckedTooltip = AtomicBoolean(false)
    /**
     * Backed by saved state: setActive fills it from the manager's answer, and
     * onStepByStepTooltipShown clears it.
     */
    val canShowStepByStepTooltip: StateFlow<Boolean> = stateHandle.getStateFlow("canShowStepByStepTooltip", false)
    private val commentsEnabled = true

    // The comment list, on AdListViewModel's flows: its pages, ad statuses, loading and error
    private val comments: Flow<List<Comment>> get() = dataFlow
    private val commentAds: Flow<SparseArray<NativeStatus>> get() = statusFlow
    private val isLoadingMore: StateFlow<Boolean> get() = loadingFlow
    private val isRefreshing: MutableStateFlow<Boolean> get() = loadingFlow
    private val hasMore: Flow<Boolean> get() = loadingFlow.map { canLoadMore }
    private val loadError: Flow<Throwable?> get() = errorFlow
    private val hasContent: Flow<Boolean> get() = dataFlow.map { it.isNotEmpty() }
    private val adsEnabled: Flow<Boolean> get() = showBannerFlow
    private val adViewTypes: IntArray get() = viewTypes()
    /**
     * The job from the last loadAdsForRows call; a call returns early while this job is active.
     */
    private var loadAdsJob: Job? = null

    /** The list's first and last visible rows, as the recipe screen scrolls. */
    val firstVisiblePosition = MutableStateFlow(-1)
    val lastVisiblePosition = MutableStateFlow(-1)

    /** After the comments: a progress row while a page loads, an error row when it failed. */
    private fun footerItems(comments: List<Comment>, isLoadingMore: Boolean, hasMore: Boolean, error: Throwable?) =
        when {
            // An error row takes precedence: it is shown even while a further page is loading.
            error != null -> listOf(emptyItem(R.id.el_error_view_type))
            isLoadingMore -> listOf(emptyItem(R.id.el_progress_view_type))
            else -> emptyList()
        }

    /**
     * Combining eight flows uses the vararg combine, which hands over an array, so each value is
     * cast by position. The casts must stay in the same order as the flows listed. Any change
     * rebuilds the list, and distinctUntilChanged drops a rebuilt list equal to the previous one.
     */
    @Suppress("UNCHECKED_CAST")
    private val itemsFlow: Flow<List<ItemHolder<*>>> = combine(
        contentState,
        selectedTab,
        pollState,
        comments,
        commentAds,
        isLoadingMore,
        hasMore,
        loadError
    ) { values ->
        buildItems(
            values[0] as RecipeState, values[1] as Tab, values[2] as PollController.State, values[3] as List<Comment>,
            values[4] as SparseArray<NativeStatus>, values[5] as Boolean, values[6] as Boolean, values[7] as Throwable?
        )
    }.distinctUntilChanged()

    /**
     * Ready unless the recipe is Loaded and no comments have arrived yet. It starts as true, so an
     * empty or partial screen counts as ready.
     */
    private val readyState: StateFlow<Boolean> = combine(comments, contentState) { commentList, state ->
        state !is RecipeState.Loaded || commentList.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Pairs the last visible position with the list current at that time, so the position is
     * always read against the matching items.
     */
    val lastVisibleItem: Flow<VisibleItem> = combine(lastVisiblePosition, itemsFlow) { position, items ->
        VisibleItem(position, items)
    }.distinctUntilChanged()

    /**
     * The poll counts as visible when it is asking a question and its choice row's index lies
     * between the first and last visible positions. For example, the row at 12 with rows 10..15 on
     * screen gives true.
     */
    val isPollVisible: Flow<Boolean> = combine(
        combine(firstVisiblePosition, itemsFlow) { position, items -> VisibleItem(position, items) }
            .distinctUntilChanged(),
        lastVisibleItem,
        pollState
    ) { first, last, poll ->
        poll is PollController.State.Question &&
            last.items.indexOfFirst { it.type == R.id.recipe_poll_choice_step_view_type } in first.position..last.position
    }.distinctUntilChanged()

    private val readyStateEnabled = true

    /**
     * The recipe's own row view types, returned by getViewTypes; loadAdsForRows checks rows
     * against these and the ad view types.
     */
    private val viewTypes = intArrayOf(
        R.id.recipe_top_banner_view_type,
        R.id.recipe_banner_view_type,
        R.id.recipe_header_view_type,
        R.id.recipe_description_view_type,
        R.id.recipe_tools_title_view_type,
        R.id.recipe_tools_single_title_view_type,
        R.id.recipe_portions_view_type,
        R.id.recipe_tools_subtitle_view_type,
        R.id.recipe_ingredient_view_type,
        R.id.recipe_equipment_view_type,
        R.id.recipe_poll_choice_step_view_type,
        R.id.recipe_poll_email_view_type,
        R.id.recipe_poll_end_view_type,
        R.id.recipe_preparation_header_view_type,
        R.id.recipe_step_view_type,
        R.id.recipe_advice_view_type,
        R.id.recipe_share_view_type,
        R.id.recipe_nutrition_header_view_type,
        R.id.recipe_nutrition_property_view_type,
        R.id.recipe_related_recipes_view_type,
        R.id.recipe_comments_title_view_type,
        R.id.recipe_rating_view_type
    )

    // Keeps the furthest item the user has scrolled to
    val furthestVisibleItem: StateFlow<VisibleItem?> = lastVisibleItem
        .filter { it.position >= 0 }
        .runningReduce { previous, current -> if (current.position > previous.position) current else previous }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val hasLoadedBanners = AtomicBoolean()
    /**
     * Held by preloadBanners and reloadBanners while they emit requests, so only one batch of
     * banner requests runs at a time.
     */
    val bannerMutex = Mutex()

    /** The load state of each banner placement; a placement not in the map is NOT_LOADED. */
    val bannerStates = MutableStateFlow<Map<AdManager.AdPlacementKind, LoadState>>(
        EnumMap<AdManager.AdPlacementKind, LoadState>(AdManager.AdPlacementKind::class.java)
    )

    /**
     * The placements whose entries pass LoadedStateFilter, paired with the current ads-enabled
     * flag and emitted only when that pair changes.
     */
    val bannerPlacements = bannerStates
        .map { states -> states.entries.filter(LoadedStateFilter).map(KeyExtractor) }
        .let { combineToPair(it, adsEnabled) }
        .distinctUntilChanged()

    val bannerJobs = EnumMap<AdManager.AdPlacementKind, Job>(AdManager.AdPlacementKind::class.java)
    /**
     * When set, this indexing action is ended through userActions when the screen becomes
     * inactive.
     */
    val bannerItems = AtomicReference<Action>()

    /**
     * Serves only as a trigger for isLoaderVisible, which ignores its value.
     */
    private val bannerVisibility = MutableStateFlow(SparseBooleanArray())

    /**
     * The loader shows during a comments refresh or a recipe load; a bannerVisibility change only
     * re-runs this check.
     */
    val isLoaderVisible: StateFlow<Boolean> = combine(isRefreshing, isLoading, bannerVisibility) { refreshing, loading, _ ->
        refreshing || loading
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * setActive emits no video info while this is "hidden".
     */
    var videoDisplayMode: String = "embed"
    val hasAdsLoaded = MutableStateFlow(false)
    val isHiddenBanner = MutableStateFlow(false)

    /**
     * Rebuilt from each non-null recipe, with 3 and the ad manager passed on to VideoInfo.create.
     * Because the flow skips nulls, firstOrNull in reload and setActive waits until a recipe is
     * known.
     */
    private val videoInfo: Flow<VideoInfo?> = pendingRecipe.filterNotNull().map { recipe ->
        VideoInfo.create(context, recipe, 3, adManager)
    }

    /**
     * Set when the screen hands off to another task (cooking mode, rating, image capture). The
     * next setActive(true) clears it and skips restarting watch-time tracking, and
     * setActive(false) while it is set leaves the watch time unsaved.
     */
    val isProcessing = AtomicBoolean()

    /**
     * These shared flows keep no replay, so a value emitted while nothing collects is lost, and
     * emit suspends until every current collector has taken the value.
     */
    val openRecipeEvents = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    val recipeEvents = MutableSharedFlow<AbstractRecipe>()
    val cookingModeEvents = MutableSharedFlow<Pair<ItemInfo.Single.Item<out AbstractRecipe>, List<Step>>>()
    val ratingEvents = MutableSharedFlow<Pair<CommentAndRateViewModel.RecipeInfo, Rating>>()
    val bannerEvents = MutableSharedFlow<Pair<AdManager.AdPlacementKind, BannerAdRequest>>()
    val navigateEvents = MutableSharedFlow<Unit>()
    val imageCaptureEvents = MutableSharedFlow<ImageCaptureInput>()
    val recipeActionEvents = MutableSharedFlow<Triple<Long, String, Boolean>>()
    val favoriteEvents = MutableSharedFlow<AbstractRecipe>()
    val actionEvents = MutableSharedFlow<Unit>()
    val collectionEvents = MutableSharedFlow<AbstractRecipe>()
    val refreshEvents = MutableSharedFlow<Unit>()
    val loginEvents = MutableSharedFlow<LoginArgs>()
    val premiumEvents = MutableSharedFlow<Boolean>()
    val shareEvents = MutableSharedFlow<Unit>()
    val videoEvents = MutableSharedFlow<VideoInfo?>()
    val noVideoEvents = MutableSharedFlow<Unit>()
    val messageEvents = MutableSharedFlow<String>()
    val snackbarEvents = MutableSharedFlow<Boolean>()
    val recipeIdEvents = MutableSharedFlow<Long>()
    val trackingEvents = MutableSharedFlow<AnalyticsScreen>()
    val dialogEvents = MutableSharedFlow<Boolean>()
    val sendPictureEvents = MutableSharedFlow<AuthentifiedAction.SendPicture>()
    /** The preparation header's timer button: the timer is to be set (again). */
    val timerEvents = MutableSharedFlow<Unit>()
    /** The player's mode that the list's scrolling asks for (PlayerBarScrollListener). */
    val toastEvents = MutableSharedFlow<String>()
    /** A comment row's report button: its id, for the report dialog (collectCommentDialog). */
    val commentReportEvents = MutableSharedFlow<Long>()

    /**
     * Passes the reported comment's id on to the screen through commentReportEvents.
     */
    override fun onReportComment(id: Long) = commentReportEvents.emitInScope(this, id)

    /**
     * Makes the one-time part of init (starting the work watcher and the first reload) run only
     * once per view model.
     */
    private val isInitialized = AtomicBoolean(false)
    /**
     * While true, isRefreshEnabled reports false.
     */
    val isScrollLocked = MutableStateFlow(false)

    /** The picture taken or picked: once processed, it goes out to be sent (sendPictureEvents), or its failure is shown. */
    suspend fun processPictureCaptured(result: ImageProcessingResult) = PictureCapturedJob(result, this).run()

    /**
     * Type 1 asks for a camera capture, and any other value asks for a gallery pick. isProcessing
     * is set first, so coming back from the picker does not restart watch-time tracking. When no
     * intent info is available, nothing is emitted.
     */
    suspend fun requestImageCapture(type: Int) {
        isProcessing.set(true)
        val intentInfo = if (type == 1) {
            captureIntentInfo(context)
        } else {
            pickIntentInfo(context)
        }
        if (intentInfo != null) {
            imageCaptureEvents.emit(ImageCaptureInput(intentInfo, IMAGE_SIZE, IMAGE_FORMATS))
        }
    }

    /**
     * Uses the known recipe when there is one, and otherwise only the id. It is read on each use,
     * so after a reload the key can change from Id to Loaded.
     */
    private fun watchTimeKey(): WatchTimeManager.Target {
        val recipe = pendingRecipe.value
        return if (recipe != null) WatchTimeManager.Target.Loaded(recipe) else WatchTimeManager.Target.Id(recipeId)
    }

    // Loads the banners found among the first items of the list
    private suspend fun preloadBanners(count: Int) {
        // count is the last visible position; 0 and the initial -1 request nothing.
        if (count <= 0) return
        // On a StateFlow, firstOrNull returns the current value; only a Loaded state has banner
        // rows.
        if (contentState.firstOrNull() !is RecipeState.Loaded) return
        // itemsFlow is a cold combine, so this builds the current list once and waits for its
        // first value.
        val currentItems = itemsFlow.firstOrNull() ?: emptyList()
        bannerMutex.withLock {
            // Scans the rows up to three past the last visible one: with the last visible position
            // at 5, the first 8 rows are scanned. Each banner placement row among them is
            // requested again on every scroll update that reaches here.
            currentItems.asFlow()
                .take(count + 3)
                .mapNotNull { it.content as? AdManager.AdPlacementKind }
                .collect { placement -> loadBanner(placement) }
        }
    }

    /**
     * Row order is the state's rows, then for a Loaded state an ad slot -1 before the first
     * comment, each comment followed by the ad slot at its own index, and then the footer. For
     * example, with two comments and ads loaded for slots -1 and 1, the tail is ad(-1), c0, c1,
     * ad(1), footer.
     */
    private suspend fun buildItems(
        state: RecipeState,
        tab: Tab,
        pollState: PollController.State,
        comments: List<Comment>,
        commentAds: SparseArray<NativeStatus>,
        isLoadingMore: Boolean,
        hasMore: Boolean,
        error: Throwable?
    ): List<ItemHolder<*>> {
        val result = ArrayList<ItemHolder<*>>()
        result.addAll(state.items(tab, pollState))
        if (state is RecipeState.Loaded) {
            if (comments.isNotEmpty()) {
                addCommentAd(commentAds, result, -1)
            }
            comments.forEachIndexed { index, comment ->
                result.add(createItem(index, comments.size, comment))
                addCommentAd(commentAds, result, index)
            }
        }
        // A Partial state ends with a progress row while the full recipe loads, EmptyState adds
        // nothing, and Loaded and Error get the comment footer.
        result.addAll(
            when (state) {
                is RecipeState.EmptyState -> emptyList()
                is RecipeState.Partial -> listOf(emptyItem(R.id.el_progress_view_type))
                else -> footerItems(comments, isLoadingMore, hasMore, error).toList()
            }
        )
        return result
    }

    /**
     * coroutineScope returns only after the launched insert has finished, so this suspends until
     * the history entry is written. The job stored is therefore already completed, and the check
     * passes again on the next call.
     */
    private suspend fun ensureLoadJob() {
        val job = loadJob
        if (job == null || job.isCompleted) {
            loadJob = coroutineScope {
                launch { recipeDao.insertHistoryItem(SearchHistoryItem(recipeId, Instant.now())) }
            }
        }
    }

    /**
     * Works only with a full Recipe, because it needs the steps. isProcessing is set so that
     * returning from cooking mode does not restart watch-time tracking.
     */
    override fun onCookingMode() {
        val recipe = pendingRecipe.value as? Recipe ?: return
        isProcessing.set(true)
        val item = ItemInfo.Single.Item(recipe, source, null)
        cookingModeEvents.emitInScope(this, item to recipe.steps.items)
        trackEvent("Cooking_Mode")
    }

    /**
     * Comment ad slots map to two placements: slot -1, before the first comment, uses
     * RECIPE_COMMENTS_FIRST, and every other slot uses RECIPE_COMMENTS_OTHER. Both carry the
     * recipe's current targeting.
     */
    override fun createNativeController(index: Int): NativeAdRequest? =
        adManager.nativeAdRequest(
            // Slot -1 is the ad before the first comment.
            if (index == -1) {
                AdManager.AdPlacementKind.RECIPE_COMMENTS_FIRST
            } else {
                AdManager.AdPlacementKind.RECIPE_COMMENTS_OTHER
            },
            true,
            targeting = getAdsTargeting()
        )

    /**
     * Returns early while a previous job is active, for a negative index, or when no row has a
     * known view type. Otherwise it requests a banner for each placement row from index onward.
     * coroutineScope waits for the launched job, so join returns at once.
     */
    suspend fun loadAdsForRows(index: Int, rows: List<ItemHolder<*>>) {
        if (loadAdsJob?.isActive == true) return
        if (index < 0) return
        if (rows.none { adViewTypes.contains(it.type) || viewTypes.contains(it.type) }) return
        val job = coroutineScope {
            launch {
                rows.asSequence()
                    .drop(index)
                    .mapNotNull { it.content as? AdManager.AdPlacementKind }
                    .forEach { loadBanner(it) }
            }
        }
        job.join()
        loadAdsJob = job
    }

    /**
     * Each call builds a new flow. Refreshing needs no scroll lock, no page loading, no error and
     * more pages to load; hasContent only makes the check run again.
     */
    fun isRefreshEnabled(): Flow<Boolean> =
        combine(isScrollLocked, isLoadingMore, loadError, hasMore, hasContent) { scrollLocked, loadingMore, error, more, _ ->
            !scrollLocked && !loadingMore && error == null && more
        }.distinctUntilChanged()

    /**
     * Acts only when the tracker's current session belongs to this recipe, and then always cancels
     * and clears the tracker's job and session. While active, isEnabled true stops the screen
     * trace and false drops it; while inactive, the trace is dropped.
     */
    fun updateTracking(isEnabled: Boolean) {
        val screen = TimedScreen.RECIPE
        if (active) {
            val session = timeTracker.trackedRecipe
            if (session != null && session.recipeId == recipeId) {
                if (isEnabled) screen.stop() else screen.trace = null
                timeTracker.trackingJob?.cancel()
                timeTracker.trackingJob = null
                timeTracker.trackedRecipe = null
            }
        } else {
            val session = timeTracker.trackedRecipe
            if (session != null && session.recipeId == recipeId) {
                timeTracker.trackingJob?.cancel()
                timeTracker.trackingJob = null
                timeTracker.trackedRecipe = null
                screen.trace = null
            }
        }
    }

    /**
     * Builds the request with the targeting of the recipe now held, so a request made before the
     * full recipe arrives has empty targeting.
     */
    suspend fun loadBanner(placement: AdManager.AdPlacementKind) {
        val request = adManager.bannerAdRequest(placement, getAdsTargeting())
        bannerEvents.emit(placement to request)
    }

    /**
     * Does nothing when the value is unchanged, so repeated calls with the same value start no
     * duplicate work.
     */
    fun setActive(value: Boolean) {
        if (active != value) {
            active = value
            if (value) {
                viewModelScope.launch {
                    ensureLoadJob()
                    // Coming back from a hand-off clears the flag and returns here, after the
                    // history entry but before watch-time tracking restarts.
                    if (isProcessing.compareAndSet(true, false)) return@launch
                    watchTimeJob?.cancel()
                    // Tracking starts only while the watch-time threshold for this key has not
                    // been reached.
                    if (!watchTimeManager.isWatchTimeReached(watchTimeKey())) {
                        watchTimeJob = launch { watchTimeManager.startTracking(watchTimeKey()) }
                    }
                }
                viewModelScope.launch {
                    if (hasCheckedTooltip.compareAndSet(false, true)) {
                        stateHandle["canShowStepByStepTooltip"] = stepByStepManager.canShowTooltip()
                    }
                }
                // A content view is reported on every activation, not only the first.
                reportContentView(context, "recipe_share", recipeId.toString())
                // Cancelling before relaunching leaves at most one video emission pending.
                videoJob?.cancel()
                if (videoDisplayMode != "hidden") {
                    videoJob = viewModelScope.launch {
                        videoEvents.emit(videoInfo.firstOrNull())
                    }
                }
            } else {
                stateHandle["hasActedOnPoll"] = false
                // During a hand-off the watch-time job keeps running and nothing is saved.
                if (!isProcessing.get()) {
                    watchTimeJob?.cancel()
                    viewModelScope.launch {
                        if (!watchTimeManager.isWatchTimeSaved(watchTimeKey())) {
                            val key = watchTimeKey()
                            // The key is taken before switching context, and NonCancellable lets
                            // the save finish even if the scope is cancelled meanwhile.
                            withContext(NonCancellable) { watchTimeManager.saveWatchTime(key) }
                        }
                    }
                }
                videoJob?.cancel()
                val action = bannerItems.get()
                if (action != null) {
                    userActions.end(action)
                }
            }
        }
    }

    /**
     * Does nothing until a recipe is known. The recipe's own analytics bundle is sent together
     * with the label of where the recipe was opened from.
     */
    fun trackEvent(name: String) {
        val recipe = pendingRecipe.value ?: return
        val event = Analytics.event(name)
        event.putAll(recipe.createAnalyticsBundle())
        event.putString("Recipe_from", source.label)
        event.send()
    }

    /**
     * Each page is keyed by its number and this recipe's id; refresh is passed on to the store.
     */
    override suspend fun loadPage(refresh: Boolean, page: Int): List<Comment> {
        val key = CommentsKey(page, recipeId)
        return commentsStore.getPage(key, refresh).items
    }

    /**
     * Always marks the poll as acted on. Only when a poll exists and is in AskEmail does it send
     * the confirmation event, with "Yes" or "No" depending on whether the text matches
     * Patterns.EMAIL_ADDRESS, and end the poll.
     */
    override fun onPollEmailSubmitted(email: String) {
        stateHandle["hasActedOnPoll"] = true
        val poll = pollManager.poll.value
        if (poll != null) {
            val state = pollManager.mutableState
            if (state.value is PollController.State.AskEmail) {
                val event = Analytics.event("TractionInsight_Confirmation_Sent")
                event.putString("TractionCampaign", poll.name)
                event.putString(
                    "TractionCampaign_MailValidity",
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) "Yes" else "No"
                )
                event.send()
                state.value = PollController.State.Ended
            }
        }
    }

    /**
     * Marks the poll as acted on before the controller closes it asynchronously.
     */
    override fun closePoll() {
        stateHandle["hasActedOnPoll"] = true
        viewModelScope.launch {
            pollManager.close()
        }
    }

    /**
     * On a refresh or a first page, the list is returned as is. Otherwise comments whose id is
     * already shown are dropped: with previous ids {1, 2} and a new page [2, 3], only 3 is kept.
     */
    fun excludeKnownComments(
        list: List<Comment>,
        refresh: Boolean,
        previousData: List<Comment>
    ): List<Comment> {
        if (refresh || previousData.isEmpty()) return list
        val ids = previousData.map { it.id }.toSet()
        return list.filter { !ids.contains(it.id) }
    }

    /**
     * The answer counts only in the Question state and is sent as an event. With 3 steps, an
     * answer at index 1 moves to Question(2, steps[2]). An answer at index 2 moves to AskEmail,
     * when the poll asks for an email, or to Ended, and records the poll as answered.
     */
    override fun onPollChoice(choice: Boolean) {
        stateHandle["hasActedOnPoll"] = true
        viewModelScope.launch {
            val poll = pollManager.poll.value ?: return@launch
            val state = pollManager.mutableState
            val current = state.value as? PollController.State.Question ?: return@launch
            val event = Analytics.event("TractionInsight_Answer")
            event.putString("TractionCampaign", poll.name)
            event.putString("TractionCampaign_Answer", if (choice) "Yes" else "No")
            event.send()
            val steps = poll.steps
            if (current.index == steps.lastIndex) {
                val next = if (poll.askEmail) {
                    val displayed = Analytics.event("TractionInsight_Displayed_Confirmation")
                    displayed.putString("TractionCampaign", poll.name)
                    displayed.send()
                    PollController.State.AskEmail
                } else {
                    PollController.State.Ended
                }
                state.value = next
                pollManager.context.pollDataStore.edit { preferences ->
                    val key = PollController.answeredPollsKey
                    // Adds the poll name to the stored answered-polls value, starting from empty
                    // when none is stored, so the same poll is recorded as answered.
                    preferences[key] = preferences[key].orEmpty() + poll.name
                }
            } else {
                val index = current.index + 1
                state.value = PollController.State.Question(index, steps[index])
            }
        }
    }

    /**
     * The comment page size is three rows of the configured columns; for example, 2 columns give 6
     * comments per page.
     */
    fun getPageSize(): Int =
        context.resources.getInteger(R.integer.recipe_comments_columns) * 3

    /**
     * The targeting is read before the recipe is replaced, so banners are requested again only
     * when the new recipe's targeting differs from the old one.
     */
    suspend fun reload() {
        try {
            isLoading.value = true
            isRefreshing.value = true
            val previousTargeting = getAdsTargeting()
            pendingRecipe.value = recipeStore.get(recipeId)
            isLoading.value = false
            recipeErrorFlow.value = null
            // The user's rating is refreshed with the credentials current at this moment.
            ratingManager.refresh(recipeId, ratingManager.authManager.credentials.value)
            reloadItems()
            if (previousTargeting != getAdsTargeting()) {
                reloadBanners()
            }
            val video = videoInfo.firstOrNull()
            // Video events go out only while the screen is shown; a recipe without video gets a
            // no-video event instead.
            if (active) {
                if (video == null) {
                    noVideoEvents.launchEmit(this)
                } else {
                    videoEvents.emitInScope(this, video)
                }
            }
            try {
                relatedRecipesStore.refresh(RelatedRecipesKey(1, recipeId))
            } catch (e: Exception) {
                // Related recipes are optional, a failure must not fail the reload
            }
            // Refresh events go out only when the whole reload succeeded, since a failure skips
            // straight to the catch block.
            refreshEvents.emitSuspend()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Error while loading recipe $recipeId"
                val log = e.asLog()
                if (message.isNotBlank()) "$message : $log" else log
            }
            // The flags are reset before a cancellation is rethrown, so a cancelled reload never
            // leaves the loader showing.
            isRefreshing.value = false
            isLoading.value = false
            if (e is CancellationException) throw e
            // A recipe already shown in full stays shown: only its background refresh failed.
            if (pendingRecipe.value !is Recipe) recipeErrorFlow.value = e
        } finally {
            // The work watcher is told the load finished on success, on failure and on
            // cancellation.
            workWatcher.onLoadFinished()
        }
    }

    /**
     * Adds a row only for a slot whose native ad has Loaded status. The row's index is the slot
     * index, and its view type comes from the ad.
     */
    private fun addCommentAd(
        ads: SparseArray<NativeStatus>,
        items: MutableList<ItemHolder<*>>,
        index: Int
    ) {
        val ad = (ads.get(index) as? NativeStatus.Loaded)?.ad
        if (ad != null) {
            items.add(ItemHolder(index, viewTypeOf(ad), ad))
        }
    }

    /**
     * A banner row is shown only once its placement's state is LOADED; a placement missing from
     * the map stays hidden.
     */
    fun shouldDisplay(item: ItemHolder<*>): Boolean {
        val data = item.content
        return if (data is AdManager.AdPlacementKind) {
            bannerStates.value[data] == LoadState.LOADED
        } else {
            true
        }
    }

    /**
     * Rows match only with equal view types. Recipes match by id even across classes, so a light
     * recipe row and the full recipe row count as the same. Other contents must share a class,
     * then match by id for indexed entities or by equality.
     */
    fun areItemsSame(oldItem: ItemHolder<*>, newItem: ItemHolder<*>): Boolean {
        if (oldItem.type != newItem.type) return false
        val first = oldItem.content
        val second = newItem.content
        if (first is AbstractRecipe && second is AbstractRecipe) {
            return first.id == second.id
        }
        if (first?.javaClass != second?.javaClass) return false
        return when {
            first is IndexedFoodEntity && second is IndexedFoodEntity -> first.id == second.id
            else -> first == second
        }
    }

    fun getItems(): Flow<List<ItemHolder<*>>> = itemsFlow

    /**
     * Targeting stays empty until a full Recipe is held.
     */
    fun getAdsTargeting(): Map<String, AdsTargetingValue> =
        (pendingRecipe.value as? Recipe)?.adsTargetingValues ?: emptyMap()

    fun getViewTypes(): IntArray = viewTypes

    /**
     * A user not logged in, or without credentials, gets the auth-required failure. An
     * authentication error triggers one session refresh and one retry. Only an
     * AuthRequiredException leads to a login event carrying the rating, and other errors end here
     * without any event.
     */
    fun rateAndComment(rating: Rating) {
        viewModelScope.launch {
            val result: Result<Unit> = if (!authManager.isLoggedIn()) {
                authRequiredFailure()
            } else if (authManager.credentials.firstOrNull() == null) {
                authRequiredFailure()
            } else {
                val firstAttempt = runCatching { openCommentAndRate(rating) }
                val error = firstAttempt.exceptionOrNull()
                if (error == null) {
                    firstAttempt
                } else {
                    // Retries once after refreshing the credentials on an authentication error
                    runCatching {
                        // A failure that is not an authentication error is rethrown as it is, so
                        // no retry happens.
                        if (!error.isAuthError()) throw error
                        // A failed credential refresh, or credentials still absent after it,
                        // becomes AuthRequiredException, which triggers the login flow below.
                        if (!authManager.refreshSession()) throw AuthRequiredException(true)
                        if (authManager.credentials.firstOrNull() == null) throw AuthRequiredException(true)
                        runCatching { openCommentAndRate(rating) }.getOrThrow()
                    }
                }
            }
            val error = result.exceptionOrNull()
            if (error is AuthRequiredException) {
                loginEvents.emit(LoginArgs(LoginSource.COMMENTS, 1, bundleOf("rating" to rating)))
            }
        }
    }

    /**
     * Returns silently while no recipe is known. An explicit rating Value is kept; anything else
     * is replaced by the user's current rating. isProcessing is set for the hand-off.
     */
    private suspend fun openCommentAndRate(rating: Rating) {
        val recipe = pendingRecipe.value ?: return
        val selectedRating = if (rating is Rating.Value) rating else userRating.value
        isProcessing.set(true)
        ratingEvents.emit(CommentAndRateViewModel.RecipeInfo(recipe, source) to selectedRating)
    }

    fun isPremiumOnly(): Boolean = false

    /**
     * Requests every placement recorded in the state map again, except those still LOADING;
     * placements never recorded are not requested.
     */
    suspend fun reloadBanners() {
        bannerMutex.withLock {
            for ((placement, state) in bannerStates.value.entries) {
                if (state != LoadState.LOADING) {
                    loadBanner(placement)
                }
            }
        }
    }

    fun isCommentsEnabledState(): Boolean = commentsEnabled

    /**
     * super.init runs first. The collectors for banner preloading and poll display are restarted
     * on every call, while the work watcher and first reload start only once.
     */
    override fun init() {
        super.init()
        initJob?.cancel()
        initJob = viewModelScope.launch {
            launch { lastVisiblePosition.collect { preloadBanners(it) } }
            launch { isPollVisible.filter { it }.collect { pollManager.onDisplayed() } }
        }
        if (isInitialized.compareAndSet(false, true)) {
            workWatcher.watch()
            val item = info.item
            viewModelScope.launch {
                // For example, an item opened from a list as a LightRecipe is always reloaded,
                // while a full Recipe is reloaded only when the background-refresh flag is set.
                if (item !is Recipe || refreshCacheInBackground) {
                    reload()
                }
            }
        }
    }

    override fun onActionClicked() {
        actionEvents.launchEmit(this)
    }

    fun isReadyState(): Boolean = readyStateEnabled

    override fun onDeeplink(target: DeeplinkTarget) {
        deeplinkEvents.emitInScope(this, target)
    }

    fun getAdLoader(): AdLoader<*, *> = adLoader

    override fun onRecipeIdSelected(id: Long) {
        recipeIdEvents.emitInScope(this, id)
    }

    override fun onStepByStepTooltipShown() {
        stateHandle["canShowStepByStepTooltip"] = false
    }

    fun isReady(): StateFlow<Boolean> = readyState

    /**
     * Load states of a banner placement, as kept in bannerStates.
     */
    enum class LoadState {
        NOT_LOADED,
        LOADING,
        LOADED,
        ERROR
    }

    /**
     * isComplete is true for Loaded and Error, and isError only for Error. items defaults to an
     * empty list, which is what EmptyState returns.
     */
    sealed class RecipeState(val isComplete: Boolean, val isError: Boolean) {
        abstract val recipe: AbstractRecipe?

        open suspend fun items(tab: Tab, pollState: PollController.State): List<ItemHolder<*>> = emptyList()

        companion object {
            // Builds a row without an index, for rows that appear only once.
            fun item(viewType: Int, data: Any?): ItemHolder<*> = ItemHolder(content = data, type = viewType)
        }

        data class Error(
            override val recipe: AbstractRecipe?,
            val cause: Throwable,
            val source: RecipeSource
        ) : RecipeState(true, true) {
            /**
             * Built once when the state is created and returned for every tab and poll state; it
             * is empty when no recipe was known at the time of the error.
             */
            private val headerItems: List<ItemHolder<*>> = if (recipe != null) {
                listOf(
                    item(R.id.recipe_header_view_type, HeaderInfo(recipe, source)),
                    item(R.id.recipe_description_view_type, RecipeDescriptionItem(recipe, true))
                )
            } else {
                emptyList()
            }

            override suspend fun items(tab: Tab, pollState: PollController.State): List<ItemHolder<*>> = headerItems
        }

        /**
         * Rows run in this order: header, description, top banner, rating, tools for the selected
         * tab, preparation banner, poll, preparation header, steps, advice, share, nutrition,
         * similar banner, related recipes, comments title.
         */
        data class Loaded(override val recipe: Recipe, val source: RecipeSource) : RecipeState(true, false) {
            override suspend fun items(tab: Tab, pollState: PollController.State): List<ItemHolder<*>> {
                val list = ArrayList<ItemHolder<*>>()
                list.add(item(R.id.recipe_header_view_type, HeaderInfo(recipe, source)))
                list.add(item(R.id.recipe_description_view_type, RecipeDescriptionItem(recipe, false)))
                list.add(ItemHolder(content = AdManager.AdPlacementKind.RECIPE_TOP, type = R.id.recipe_top_banner_view_type))
                list.add(emptyItem(R.id.recipe_rating_view_type))
                val groups = recipe.ingredientGroups
                val serving = recipe.serving
                val equipments = recipe.equipments
                // The tools title appears when there are ingredients or equipment; the two-title
                // variant needs both, and the single variant covers only one.
                if (groups.isNotEmpty() || equipments.isNotEmpty()) {
                    list.add(
                        item(
                            if (groups.isNotEmpty() && equipments.isNotEmpty()) {
                                R.id.recipe_tools_title_view_type
                            } else {
                                R.id.recipe_tools_single_title_view_type
                            },
                            recipe
                        )
                    )
                    if (tab == Tab.INGREDIENTS) {
                        if (serving != null) {
                            list.add(
                                item(
                                    R.id.recipe_portions_view_type,
                                    PortionsItem(serving, groups, recipe.canChangePortion)
                                )
                            )
                        }
                        // Worked out once across all groups and passed to every ingredient row.
                        val hasPhotos = groups.any { group ->
                            group != null && group.ingredients.any { it?.image?.url != null }
                        }
                        // Nulls are dropped before counting, so groups [null, A, B] get the
                        // indices 0 and 1 for A and B.
                        groups.asSequence().filterNotNull().forEachIndexed { groupIndex, group ->
                            val groupItems = ArrayList<ItemHolder<*>>()
                            val groupTitle = group.title
                            if (groupTitle != null) {
                                // The subtitle takes the group index, while ingredient indices
                                // start again at 0 in each group.
                                groupItems.add(ItemHolder(groupIndex, R.id.recipe_tools_subtitle_view_type, groupTitle))
                            }
                            group.ingredients.asSequence().filterNotNull().forEachIndexed { index, ingredient ->
                                groupItems.add(
                                    ItemHolder(
                                        index,
                                        R.id.recipe_ingredient_view_type,
                                        ToolItem(ingredient, serving, hasPhotos)
                                    )
                                )
                            }
                            list.addAll(groupItems)
                        }
                    }
                    // The equipment rows, shown only when the equipment tab is selected.
                    if (tab == Tab.EQUIPMENTS) {
                        val hasPhotos = equipments.any { it?.image?.url != null }
                        equipments.asSequence().filterNotNull().forEachIndexed { index, equipment ->
                            list.add(
                                ItemHolder(
                                    index,
                                    R.id.recipe_equipment_view_type,
                                    ToolItem(equipment, serving, hasPhotos)
                                )
                            )
                        }
                    }
                }
                // The preparation banner row is always added, whatever the tab or poll state.
                list.add(ItemHolder(content = AdManager.AdPlacementKind.RECIPE_PREPARATION, type = R.id.recipe_banner_view_type))
                when (pollState) {
                    is PollController.State.Question -> {
                        val step = pollState.step
                        // Only a Boolean poll step is passed on; any other step kind gives null
                        // content.
                        list.add(item(R.id.recipe_poll_choice_step_view_type, step as? PollStep.Boolean))
                    }
                    is PollController.State.AskEmail -> list.add(emptyItem(R.id.recipe_poll_email_view_type))
                    is PollController.State.Ended -> list.add(emptyItem(R.id.recipe_poll_end_view_type))
                    else -> {}
                }
                list.add(item(R.id.recipe_preparation_header_view_type, recipe))
                recipe.steps.forEachIndexed { index, step ->
                    list.add(ItemHolder(index, R.id.recipe_step_view_type, step))
                }
                val advice = recipe.advice
                val adviceText = advice?.content
                // Advice is shown only when its content is not blank.
                if (!adviceText.isNullOrBlank()) {
                    list.add(item(R.id.recipe_advice_view_type, advice))
                }
                val url = recipe.url
                // The share row needs a non-blank recipe URL.
                if (!url.isNullOrBlank()) {
                    list.add(item(R.id.recipe_share_view_type, recipe))
                }
                val nutrition = recipe.nutritionalValues
                if (nutrition != null) {
                    list.add(item(R.id.recipe_nutrition_header_view_type, serving))
                    // Only present values become rows, with consecutive indices: with calories and
                    // lipids present, CALORIES gets 0 and LIPIDS gets 1.
                    listOf(
                        NutritionField.CALORIES to nutrition.calories,
                        NutritionField.PROTEINS to nutrition.proteins,
                        NutritionField.LIPIDS to nutrition.lipids,
                        NutritionField.CARBOHYDRATES to nutrition.carbohydrates
                    ).mapNotNull { (type, value) -> value?.let { type to it } }.forEachIndexed { index, (type, value) ->
                        list.add(
                            ItemHolder(
                                index,
                                R.id.recipe_nutrition_property_view_type,
                                NutritionPropertyItem(type, value)
                            )
                        )
                    }
                }
                list.add(ItemHolder(content = AdManager.AdPlacementKind.RECIPE_SIMILAR, type = R.id.recipe_banner_view_type))
                list.add(item(R.id.recipe_related_recipes_view_type, recipe.id))
                // The comment rows themselves are added after this title by buildItems.
                list.add(emptyItem(R.id.recipe_comments_title_view_type))
                return list
            }
        }

        /**
         * The state with no known recipe: no rows, and neither complete nor an error.
         */
        object EmptyState : RecipeState(false, false) {
            override val recipe: AbstractRecipe? = null
        }

        /**
         * A light recipe shown with its header and description while the full recipe loads.
         */
        data class Partial(override val recipe: LightRecipe, val source: RecipeSource) : RecipeState(false, false) {
            private val headerItems: List<ItemHolder<*>> = listOf(
                item(R.id.recipe_header_view_type, HeaderInfo(recipe, source)),
                item(R.id.recipe_description_view_type, RecipeDescriptionItem(recipe, true))
            )

            override suspend fun items(tab: Tab, pollState: PollController.State): List<ItemHolder<*>> = headerItems
        }
    }

    /**
     * Each tab's label is a string resource id.
     */
    enum class Tab(val label: Int) {
        INGREDIENTS(R.string.recipe_sheet_tab_ingredients),
        EQUIPMENTS(R.string.recipe_sheet_tab_utensils)
    }

    companion object {
        val CACHE_DURATION: Duration = Duration.ofDays(31)
        /**
         * The size and formats passed with each image capture or pick request in
         * requestImageCapture.
         */
        val IMAGE_SIZE = Size(680, 440)
        val IMAGE_FORMATS = arrayOf(
            Bitmap.CompressFormat.JPEG,
            Bitmap.CompressFormat.PNG
        )
    }
}

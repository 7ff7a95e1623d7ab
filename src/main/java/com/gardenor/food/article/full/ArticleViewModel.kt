/*
 * Holds the state of one article page, starting from the saved-state "info" item, which may be
 * null, a light article or a full Article, and moving toward a full Article from the store.
 * articleFlow and errorFlow are combined into state, where an error outranks any known article.
 * init loads once, then prefetches related articles. Each premium-helper callback starts reload
 * through ensureReloadJob; reload forces a fresh fetch, clears errors, emits video info if the
 * page is selected and loads ad banners. inlineAds yields video info only for full articles of
 * type VIDEO.
 */
package com.gardenor.food.article.full

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article2.ArticleType
import app.store.PagedStore
import app.store.fetchWithMaxAge
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.garritia.tdg.R
import com.gardenor.food.ads.AdBanner
import com.gardenor.food.ads.AdManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.Article
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.store.RelatedArticlesKey
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.util.requireSavedStateValue
import config.AdConfig
import com.gardenor.analytics.logging.Hit
import analytics.Analytics
import app.articles2.ArticleDao
import app.coroutines.emitSuspend
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import premium.PremiumAdHelper
import java.time.Duration
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The Context is kept in a field for config, resources, video info and ads, and this lint check on
 * holding it is suppressed.
 */
@SuppressLint("StaticFieldLeak")
class ArticleViewModel(
    private val context: Context,
    private val store: Store<Long, Article>,
    dao: ArticleDao,
    private val relatedArticlesStore: PagedStore<RelatedArticlesKey, LightArticle>,
    private val adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    handle: SavedStateHandle
) : ViewModel() {

    private val itemInfo = handle.requireSavedStateValue<ItemInfo.Single<AbstractArticle>>("info")
    /**
     * The cast requires the item's source to be an ArticleSource; any other source throws
     * ClassCastException while the view model is built.
     */
    private val articleSource = itemInfo.source as ArticleSource
    private val title: String? = itemInfo.title
    val adConfig: AdConfig = AdConfig.load(context)
    private val pendingRequest = AtomicReference<Hit?>()
    private var loadJob: Job? = null
    private var reloadJob: Job? = null
    /**
     * When true, init refreshes a saved full article in the background, and the same flag is
     * passed to fetchWithMaxAge.
     */
    private val refreshCacheInBackground = context.resources.getBoolean(R.bool.refresh_cache_in_background)

    /**
     * Starts as the saved item, then takes a light article from the dao or a full Article from the
     * store.
     */
    private val articleFlow = MutableStateFlow(itemInfo.item)

    /**
     * Set only when the first load in init fails; a successful reload sets it back to null.
     */
    private val errorFlow = MutableStateFlow<Throwable?>(null)

    val articleId = itemInfo.id

    /**
     * Loading and Partial are incomplete, while Loaded and Error are complete, so a failed load
     * counts as finished. hasContent lets an Error still show a light article.
     */
    sealed interface ArticleState {
        val article: AbstractArticle?

        val isComplete: Boolean
        val id: Long
        val hasContent: Boolean get() = article != null

        data class Loading(override val id: Long) : ArticleState {
            override val article: AbstractArticle?
                get() = null
            override val isComplete: Boolean
                get() = false
        }

        /**
         * Keeps whatever article was known when loading failed; id falls back to articleId when
         * that article is null.
         */
        data class Error(
            override val article: AbstractArticle?,
            override val id: Long,
            val cause: Throwable
        ) : ArticleState {
            override val isComplete: Boolean
                get() = true
        }

        data class Partial(override val article: AbstractArticle) : ArticleState {
            override val isComplete: Boolean
                get() = false

            override val id: Long
                get() = article.id
        }

        data class Loaded(override val article: Article) : ArticleState {
            override val isComplete: Boolean
                get() = true

            override val id: Long
                get() = article.id
        }
    }

    private val loadingFlow = MutableStateFlow(false)

    /**
     * For example, a saved light article followed by a store failure gives Error(light, light.id,
     * e). The stateIn initial value comes straight from the saved item, so state has a value
     * before combine first emits, and it never starts as Error.
     */
    val state =
        combine(articleFlow, errorFlow) { article, error ->
            if (error != null) {
                // Error
                ArticleState.Error(
                    article,
                    article?.id ?: articleId,
                    error
                )
            } else when (article) {
                // Loading
                null -> ArticleState.Loading(articleId)
                // Partial values are known
                is LightArticle -> ArticleState.Partial(article)
                // Full values are known
                is Article -> ArticleState.Loaded(article)
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            when (val item = itemInfo.item) {
                null -> ArticleState.Loading(articleId)
                is LightArticle -> ArticleState.Partial(item)
                is Article -> ArticleState.Loaded(item)
            }
        )

    val isLoading: StateFlow<Boolean> = loadingFlow.asStateFlow()

    /** The article as far as it is known: light first, then full. */
    val article: StateFlow<AbstractArticle?> = articleFlow.asStateFlow()

    /** Whether the pager shows this article's page now; the page that comes into view plays its video. */
    var isSelected = false
        set(value) {
            // Setting true makes later reloads emit video info and also emits the current one now.
            field = value
            emitVideoEvents = value
            // firstOrNull waits until articleFlow holds a full Article; a non-video article maps
            // to null, so nothing is emitted.
            if (value) viewModelScope.launch { inlineAds.firstOrNull()?.let { videoEvents.emit(it) } }
        }

    private var emitVideoEvents = false

    var playerMode: String? = "embed"

    /** The player modes that the page asks for as its player bar shows or hides. */
    val playerModeEvents = MutableSharedFlow<String>()

    /**
     * The reload is launched in viewModelScope, so this call returns at once and reloadJob is
     * assigned the running job.
     */
    private suspend fun ensureReloadJob() {
        // A new reload starts only when none has run or the last one finished, so repeated
        // callbacks during a reload do not stack.
        val job = reloadJob
        if (job == null || job.isCompleted) reloadJob = viewModelScope.launch {
            reload()
        }
    }

    private val inlineAds: Flow<VideoInfo?> = articleFlow.filterIsInstance<Article>().map {
        if (it.type == ArticleType.VIDEO) {
            VideoInfo.create(context, it, 4, adManager)
        } else {
            null
        }
    }

    private val reloadEvents = MutableSharedFlow<Unit>()
    val videoEvents = MutableSharedFlow<VideoInfo>()
    val messages = MutableSharedFlow<String>()
    private val bannerEvents = MutableSharedFlow<Map<AdManager.AdPlacementKind, AdBanner>>()

    private suspend fun loadBanners() {
        // Wait for first subscriber
        bannerEvents.subscriptionCount.filter { it > 0 }.first()
        // Waiting matters because a MutableSharedFlow with no replay drops emissions that no
        // collector receives.
        val loadedBanners =
            EnumMap<AdManager.AdPlacementKind, AdBanner>(AdManager.AdPlacementKind::class.java)
        // Builds one banner per slot, all with the targeting of the current article, else the
        // saved item, else an empty map.
        inlineAdSlots.forEach { kind ->
            val article = articleFlow.value ?: itemInfo.item
            val targetingMap = article?.adsTargetingValues ?: emptyMap()
            loadedBanners[kind] = adManager.createBanner(kind, targetingMap)
        }
        bannerEvents.emit(loadedBanners)
    }

    init {
        val savedData = itemInfo.item
        // Each callback from the helper asks for a reload of this article.
        premiumAdHelper.observe(this) {
            viewModelScope.launch {
                ensureReloadJob()
            }
        }

        viewModelScope.launch {
            when (savedData) {
                is Article -> {
                    // A saved full article is shown as is; this refresh only updates the store,
                    // its result is not put into articleFlow, and any failure is dropped.
                    if (refreshCacheInBackground) {
                        try {
                            store.fresh(articleId)
                        } catch (e: Exception) {
                            // Ignored
                        }
                    }
                }
                else -> {
                    try {
                        if (savedData == null) {
                            // With nothing saved, a light article from the dao is shown first, so
                            // state goes Loading, then Partial, before the store answers.
                            dao.findLightArticle(articleId)?.let {
                                articleFlow.value = it
                            }
                        }
                        // A cached article up to seven days old is accepted here.
                        val article = store.fetchWithMaxAge(articleId, maxCacheDuration, refreshCacheInBackground).value
                        articleFlow.value = article

                    } catch (e: Exception) {
                        logcat(LogPriority.WARN) { "Error while loading article $articleId : ${e.asLog()}" }
                        // state turns into Error but keeps any light article already shown.
                        errorFlow.value = e
                    }
                }
            }

            // Related articles
            val value = articleFlow.value
            // Related articles are prefetched only once a full Article is known without an error.
            // Page 1 is requested and its result discarded; failures are ignored.
            if (value is Article && errorFlow.value == null) {
                launch {
                    try {
                        relatedArticlesStore.getPage(RelatedArticlesKey(1, value.id))
                    } catch (e: Exception) {
                        // Ignored
                    }
                }
            }
        }
    }

    /** Sends the page's screen hit (News_Page), with where the article was opened from. */
    fun trackPageView() {
        // The hit is built with the source the article was opened from and sent at once.
        Analytics.screen(ArticleSource.ARTICLE.label).apply { putString("Article_from", articleSource.name) }.send()
    }

    suspend fun reload() {
        // On failure the error is only logged: articleFlow and errorFlow keep their earlier
        // values.
        try {
            loadingFlow.value = true
            val article: Article = store.fresh(articleId)
            articleFlow.value = article
            // Clearing the error moves state from Error to Loaded after a successful reload.
            errorFlow.value = null

            val video = inlineAds.firstOrNull()
            // Video info is sent only while the page is selected and the article is a VIDEO.
            if (emitVideoEvents && video != null) {
                videoEvents.emit(video)
            }

            reloadEvents.emitSuspend()
            // Banners load in their own coroutine because loadBanners suspends until bannerEvents
            // gets a subscriber.
            viewModelScope.launch { loadBanners() }
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Error while loading article $articleId : ${e.asLog()}" }
        } finally {
            // Reset in finally, so isLoading goes back to false after both success and failure.
            loadingFlow.value = false
        }
    }

    private companion object {
        private val maxCacheDuration = Duration.ofDays(7L)

        /**
         * Slots are filled in this order; the EnumMap in loadBanners keeps its keys in enum
         * declaration order.
         */
        val inlineAdSlots = arrayOf(
            AdManager.AdPlacementKind.ARTICLE_TOP,
            AdManager.AdPlacementKind.ARTICLE_FIRST,
            AdManager.AdPlacementKind.ARTICLE_INREAD
        )
    }
}

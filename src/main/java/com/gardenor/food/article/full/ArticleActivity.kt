/*
 * Shows a swipeable pager of articles in Compose, inside a view-based layout that also holds the
 * video player containers, and manages the video player fragment for it. A collector on
 * videoViewModel.videoType is the only code that creates, replaces or removes the player fragment
 * and stores it in playerFragment. The other collectors pass play, mode and pause events to
 * whichever fragment is stored at that moment. The pages hand their embed and player-bar views
 * back through callbacks into playerContainer and playerBar, which are read when a player is
 * attached or re-attached. The companion builds the Intent that opens this screen.
 */
package com.gardenor.food.article.full

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.article.ArticleModeMapper
import app.article.DeeplinkHandler
import app.article.RecipeOpener
import app.article.articleShareLauncher
import app.food.AppTheme
import com.gardenor.food.model.AbstractArticle
import app.article.HiltComponentActivity
import app.binding.PlayerLayoutBinding
import app.player.PlayerFragment
import app.player3.AbstractPlayerFragment
import model.PlayerConfig
import com.garritia.tdg.R
import com.gardenor.core.player.dailymotion.DailymotionPlayerFragment
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.article.full.pager.ArticlePagerViewModel
import com.gardenor.food.article.full.video.ArticleVideoViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.Video
import com.gardenor.food.util.PendingRecipes
import kotlinx.coroutines.launch
import article.video.player.updatePlayerContainers
import java.util.UUID
import app.player3.componentClass

class ArticleActivity : HiltComponentActivity() {

    /**
     * Both view models are resolved lazily from this activity's store, so each is created on first
     * access and kept across recreation; the pager one is first read from the composition.
     */
    private val pagerViewModelDelegate: ViewModelLazy<ArticlePagerViewModel> = ViewModelLazy(
        viewModelClass = ArticlePagerViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    private val videoViewModelDelegate: ViewModelLazy<ArticleVideoViewModel> = ViewModelLazy(
        viewModelClass = ArticleVideoViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory },
        extrasProducer = { defaultViewModelCreationExtras }
    )

    /**
     * Set in onCreate; temporaryPlayerContainer and every collector below read it, so none may run
     * earlier.
     */
    private lateinit var binding: PlayerLayoutBinding
    /**
     * Only the videoType collector assigns this; the event collectors drop their event while it is
     * null.
     */
    private var playerFragment: AbstractPlayerFragment? = null

    private val temporaryPlayerContainer: PlayerContainerView get() = binding.temporaryPlayerContainer
    internal val videoViewModel: ArticleVideoViewModel get() = videoViewModelDelegate.value

    // Embedded player views; the temporary ones are used when these are unset
    var playerContainer: PlayerContainerView? = null
    var playerBar: PlayerBarView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The inflated layout must provide content, dedicatedPlayerView, playerPipContainer,
        // temporaryPlayerContainer and temporaryPlayerBar, which are all used below.
        binding = PlayerLayoutBinding.bind(layoutInflater.inflate(R.layout.activity_article, null, false))
        setContentView(binding.root)

        binding.content.setContent {
            ArticleContent()
        }

        // These four inner launches stay active until the activity is destroyed, whether or not it
        // is started; only the orientation collector is tied to STARTED.
        lifecycleScope.launch {
            launch {
                videoViewModel.videoType
                    .collect { videoType: Video.SourceType? ->
                        val player: AbstractPlayerFragment? = playerFragment
                        // Three cases: no video removes the player, a player of the matching class
                        // is kept and re-pointed at its containers, and anything else is replaced.
                        if (videoType == null) {
                            // Video type is null, remove player fragment
                            if (player != null) {
                                supportFragmentManager.commit {
                                    remove(player)
                                }
                                // Cleared so the event collectors stop sending to the removed
                                // fragment.
                                playerFragment = null
                            }
                        } else if (player != null && videoType.componentClass.isInstance(player)) {
                            // Video player fragment is of correct type
                            // Just update player containers
                            player.setContainer("dedicated", binding.dedicatedPlayerView)
                            // Only the dedicated and pip containers are reset here; the embed
                            // container and bar are re-applied on pause events.
                            player.setContainer("pip", binding.playerPipContainer)
                        } else {
                            // Video is not null, but there is no player fragment of the correct type
                            // Remove fragment if not null
                            if (player != null) {
                                supportFragmentManager.commit {
                                    remove(player)
                                }
                            }
                            // Create new player fragment
                            if (!supportFragmentManager.isStateSaved && !isFinishing && !isDestroyed) {
                                // Picked by enum position: constant 0 builds PlayerFragment, 1
                                // builds DailymotionPlayerFragment, and any later constant throws.
                                // Reordering Video.SourceType changes which player is created.
                                val newPlayer: AbstractPlayerFragment = when (videoType.ordinal) {
                                    0 -> PlayerFragment()
                                    1 -> DailymotionPlayerFragment()
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                // Tablets allow any full-screen orientation, while phones keep
                                // full screen in portrait.
                                val isTablet: Boolean = resources.getBoolean(R.bool.easy_is_tablet)
                                newPlayer.attachPlayer(
                                    playerConfig = PlayerConfig(
                                        embedContainer = playerContainer ?: temporaryPlayerContainer,
                                        pipContainer = binding.playerPipContainer,
                                        dedicatedContainer = binding.dedicatedPlayerView,
                                        playerBar = playerBar ?: binding.temporaryPlayerBar,
                                        modeResolver = ArticleModeMapper(this@ArticleActivity),
                                        fullScreenOrientation = if (isTablet) SCREEN_ORIENTATION_UNSPECIFIED else SCREEN_ORIENTATION_PORTRAIT,
                                    ),
                                    playerEventListener = videoViewModel.player,
                                    fragmentManager = supportFragmentManager
                                )
                                // Stored only after attachPlayer returns, so the event collectors
                                // never see a fragment that has not been attached.
                                playerFragment = newPlayer
                            }
                        }
                    }
            }

            launch {
                // The fragment is captured when the event arrives, and launchWhenStarted holds the
                // call until that fragment is at least started; a fragment replaced in the
                // meantime never plays the item.
                videoViewModel.playerEvents.collect { item ->
                    val fragment = playerFragment ?: return@collect
                    fragment.lifecycleScope.launchWhenStarted {
                        fragment.playVideo(item, false)
                    }
                }
            }

            launch {
                // Each tracking value is applied as the player mode on the current fragment,
                // deferred until that fragment is started.
                videoViewModel.trackingEvents.collect { tracking ->
                    val fragment = playerFragment ?: return@collect
                    fragment.lifecycleScope.launchWhenStarted {
                        fragment.applyMode(tracking)
                    }
                }
            }

            launch {
                // The fields are read inside the deferred block, so the fragment gets whichever
                // embed view and bar the pages have supplied most recently.
                videoViewModel.pauseEvents.collect {
                    val fragment = playerFragment ?: return@collect
                    fragment.lifecycleScope.launchWhenStarted {
                        fragment.setContainer("embed", playerContainer ?: temporaryPlayerContainer)
                        fragment.setPlayerBar(playerBar ?: binding.temporaryPlayerBar)
                    }
                }
            }

            // Placed last because repeatOnLifecycle suspends until the activity is destroyed, and
            // any code after it would not run before then.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    videoViewModel.allowOrientationChange.collect { allow ->
                        requestedOrientation = if (allow) SCREEN_ORIENTATION_UNSPECIFIED else SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        }
    }

    /**
     * The article pages (their pager composable is missing): the pager's articles side by side,
     * opened at the one the user chose; each page is the article's own page ([Article]).
     */
    @Composable
    private fun ArticleContent() = AppTheme {
        // Reading value here is what first creates the pager view model.
        val pagerViewModel = pagerViewModelDelegate.value
        // Keyed on the view model, so init runs once per composition, and runs again after
        // recreation because the view model outlives it.
        LaunchedEffect(pagerViewModel) { pagerViewModel.init() }
        val items by pagerViewModel.itemsFlow.collectAsState()
        // Pages count only Single items: for items [Single A, Multiple B, Single C], the pages are
        // [A, C] and C is page 1.
        val pages = items.mapNotNull { it.content as? ItemInfo.Single<*> }
        // The page count lambda reads pages.size, so the pager grows as items arrive.
        val pagerState = rememberPagerState { pages.size }
        // Runs when pages go from empty to non-empty and scrolls once to the chosen article; index
        // 0 is skipped because the pager already opens there.
        LaunchedEffect(pages.isNotEmpty()) {
            if (pages.isNotEmpty() && pagerViewModel.selectedIndex > 0) pagerState.scrollToPage(pagerViewModel.selectedIndex)
        }
        // Keying by article id keeps each page's state with its article when the list changes.
        HorizontalPager(pagerState, Modifier.fillMaxSize(), key = { pages[it].id }) { index ->
            @Suppress("UNCHECKED_CAST")
            Article(
                articleInfo = pages[index] as ItemInfo.Single<AbstractArticle>,
                isSelected = pagerState.currentPage == index,
                bottomPadding = 0,
                videoEnabled = true,
                playerMode = null,
                onSetPlayerMode = { videoViewModel.player.onModeChanged(it) },
                onSetPlayerEmbedView = { _, view -> playerContainer = view; lifecycleScope.launch { updatePlayerContainers(videoViewModel) } },
                onSetPlayerBarView = { _, view -> playerBar = view },
                onPlayVideo = { videoViewModel.playVideo(pages[index].id, it) },
                onOpenArticle = ArticleOpenAction(this@ArticleActivity),
                onOpenLink = DeeplinkHandler(this@ArticleActivity),
                onOpenRecipe = RecipeOpener(this@ArticleActivity),
                onBack = ::finish,
                onShare = articleShareLauncher(this@ArticleActivity),
            )
        }
    }

    /**
     * The count grows by one on every destruction, and the views that the composition supplied are
     * no longer referenced afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdManager.articleCount++
        playerContainer = null
        playerBar = null
    }

    companion object {

        /**
         * A Single item travels in the bundle itself, while a Multiple one is stored in
         * PendingRecipes, and its UUID travels as "dataKey" next to the returned data under
         * "info". Because the when is an expression, it must cover every ItemInfo subtype, and any
         * data URI on the intent is cleared.
         */
        fun Context.createIntent(info: ItemInfo<*>): Intent {
            val bundle: Bundle = when (info) {
                is ItemInfo.Single<*> -> bundleOf("info" to info.asSingle())
                is ItemInfo.Multiple<*> -> {
                    val (key: UUID, data: ItemInfo.Multiple<*>) = PendingRecipes.store(info)
                    bundleOf("info" to data, "dataKey" to key)
                }
            }
            return Intent(this, ArticleActivity::class.java)
                .putExtras(bundle)
                .setData(null)
        }

        /**
         * Builds the intent through createIntent and starts it from any Context.
         */
        fun start(context: Context, info: ItemInfo<*>) {
            context.startActivity(context.createIntent(info))
        }

        /**
         * Launches through the fragment itself; requireContext throws if the fragment is not
         * attached.
         */
        fun startFromFragment(fragment: Fragment, info: ItemInfo<*>) {
            fragment.startActivity(fragment.requireContext().createIntent(info))
        }
    }
}

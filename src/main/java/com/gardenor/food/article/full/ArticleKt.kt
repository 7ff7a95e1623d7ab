/*
 * Builds the full article screen from a per-article view model. Article obtains that view model
 * and collects its state, loading flag and article. It passes them, with three ad banners, to
 * ArticleContent, which lays out a scaffold with a collapsing top bar, an empty view, the body and
 * a player bar. ArticleBody adds pull-to-refresh and a sticky-banner scroll container. It also
 * feeds the scroll offset and the measured player and banner positions into the shared
 * PlayerBarState. Article links the view model's video and player mode events to the caller's
 * callbacks, and sends selection and player mode back into the view model.
 */
package com.gardenor.food.article.full

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.BannerState
import com.gardenor.food.ads.StickyBannerScrollContainer
import com.gardenor.food.ads.StickyItemsTracker as StickyBannerState
import com.gardenor.food.ads.rememberAdsBanner
import com.gardenor.food.ads.rememberStickyBannerState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.VideoInfo
import app.emptystate.EmptyViewStateHolder as EmptyViewState
import app.emptystate.toEmptyViewError
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.launch
import app.deeplink.DeeplinkLink as Link
import player.PlayerBarState
import ads.compose.RefreshIndicator
import app.emptystate.EmptyView
import app.food.createHiltViewModelFactory
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import app.emptystate.rememberEmptyViewState

/**
 * Needs a LocalViewModelStoreOwner in the composition. The view model is stored under the key
 * "article" plus the article id, so each article id in one owner gets its own view model, and
 * recomposing with the same id reuses it.
 */
@Composable
fun Article(
    articleInfo: ItemInfo.Single<AbstractArticle>,
    modifier: Modifier = Modifier,
    playerBarState: PlayerBarState = rememberPlayerBarState(),
    isSelected: Boolean,
    bottomPadding: Int,
    videoEnabled: Boolean,
    playerMode: String?,
    onSetPlayerMode: (String) -> Unit,
    onSetPlayerEmbedView: (Long, PlayerContainerView) -> Unit,
    onSetPlayerBarView: (Long, PlayerBarView) -> Unit,
    onPlayVideo: (VideoInfo) -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
    onOpenLink: (Link) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onBack: () -> Unit,
    onShare: (AbstractArticle) -> Unit,
) {
    // The article info reaches the view model through its default arguments
    val extrasBuilder = remember<MutableCreationExtras.() -> Unit>(articleInfo) {
        { this[DEFAULT_ARGS_KEY] = bundleOf("info" to articleInfo) }
    }
    // With no owner provided, checkNotNull throws an IllegalStateException carrying this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val factory = createHiltViewModelFactory(viewModelStoreOwner)
    // Starts from the owner's default creation extras when it has them, so values the owner
    // supplies sit alongside the article bundle added next.
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        MutableCreationExtras(viewModelStoreOwner.defaultViewModelCreationExtras)
    } else {
        MutableCreationExtras()
    }
    // Puts the "info" bundle under DEFAULT_ARGS_KEY before viewModel() is called. Extras only
    // matter when the view model is first created under its key.
    extras.extrasBuilder()
    // For id 42 the key is "article42". When a view model already exists under that key, it is
    // returned and the factory and extras go unused.
    val viewModel = viewModel(
        ArticleViewModel::class.java,
        viewModelStoreOwner,
        "article${articleInfo.id}",
        factory,
        extras,
    )

    val state by viewModel.state.collectAsState()
    // Read from the current state on each recomposition and bound into the player view callbacks
    // passed below.
    val id = state.id
    val isRefreshing by viewModel.isLoading.collectAsState()
    // Reloads launched in this scope are cancelled when Article leaves the composition.
    val scope = rememberCoroutineScope()

    // One banner a placement for this composition, each requested from the graph's ad manager.
    val bannerContainerStates = persistentMapOf(
        AdPlacementKind.ARTICLE_TOP to rememberAdsBanner(AdPlacementKind.ARTICLE_TOP),
        AdPlacementKind.ARTICLE_FIRST to rememberAdsBanner(AdPlacementKind.ARTICLE_FIRST),
        AdPlacementKind.ARTICLE_INREAD to rememberAdsBanner(AdPlacementKind.ARTICLE_INREAD),
    )

    // The empty view shows only an error with no article to show (else the page shows, as its
    // state has no empty case); a refresh turns its retry into a progress.
    val emptyViewState = rememberEmptyViewState(
        state is ArticleViewModel.ArticleState.Error && !state.hasContent,
        isRefreshing,
        (state as? ArticleViewModel.ArticleState.Error)?.cause.toEmptyViewError(),
    ) {
        // The empty view's retry starts a reload in the composition scope.
        scope.launch { viewModel.reload() }
    }
    // Keyed on state, so hasContent is recomputed whenever the view model emits a new state.
    val hasContent by remember(state) { derivedStateOf { state.hasContent } }
    val article by viewModel.article.collectAsState()

    // The player view callbacks add the article id, so ArticleContent only deals with views.
    ArticleContent(
        article = article,
        hasContent = hasContent,
        emptyViewState = emptyViewState,
        bannerContainerStates = bannerContainerStates,
        isRefreshing = isRefreshing,
        modifier = modifier,
        bottomPadding = bottomPadding,
        playerBarState = playerBarState,
        videoEnabled = videoEnabled,
        playerMode = playerMode,
        onSetPlayerEmbedView = { view -> onSetPlayerEmbedView(id, view) },
        onSetPlayerBarView = { view -> onSetPlayerBarView(id, view) },
        onOpenArticle = onOpenArticle,
        onOpenLink = onOpenLink,
        onOpenRecipe = onOpenRecipe,
        onBack = onBack,
        onShare = onShare,
        onReload = { scope.launch { viewModel.reload() } },
    )

    // Starts the page's work when it gets selected and stops it when it gets unselected
    LaunchedEffect(isSelected) {
        // The effect also runs on first composition. A view model that already holds this
        // selection, such as one reused under the same key, therefore records no second page view.
        if (viewModel.isSelected != isSelected) {
            viewModel.isSelected = isSelected
            if (isSelected) {
                // Launched in viewModelScope rather than the effect's scope, so tracking is not
                // cancelled when isSelected changes and this effect restarts.
                viewModel.viewModelScope.launch { viewModel.trackPageView() }
            }
        }
    }

    // The collector below reads this state on each event, so a new onPlayVideo is used without
    // restarting the collection.
    val currentOnPlayVideo = rememberUpdatedState(onPlayVideo)
    LaunchedEffect(viewModel) {
        // Video events are collected as long as this view model stays in the composition.
        launch { viewModel.videoEvents.collect(ArticleEventCollector(currentOnPlayVideo)) }
    }

    // Restarts when the article changes. snapshotFlow emits the current visibility and then each
    // change, and PlayerModeCollector turns these into player mode requests.
    LaunchedEffect(viewModel, article) {
        snapshotFlow { playerBarState.isPlayerBarVisible.value }.collect(PlayerModeCollector(viewModel))
    }

    // Same pattern as onPlayVideo: the latest onSetPlayerMode is called without restarting the
    // collector.
    val currentOnSetPlayerMode = rememberUpdatedState(onSetPlayerMode)
    LaunchedEffect(viewModel) {
        launch { viewModel.playerModeEvents.collect(ArticleStringCollector(currentOnSetPlayerMode)) }
    }

    // Copies the caller's player mode into the view model on every change, so PlayerModeCollector
    // compares its requests against the mode actually in use.
    LaunchedEffect(playerMode) {
        viewModel.playerMode = playerMode
    }

}

/**
 * bannerContainerStates must contain an ARTICLE_TOP banner, because requireNotNull below throws an
 * IllegalArgumentException without it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleContent(
    article: AbstractArticle?,
    hasContent: Boolean,
    emptyViewState: EmptyViewState,
    bannerContainerStates: ImmutableMap<AdPlacementKind, BannerState>,
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    bottomPadding: Int,
    playerBarState: PlayerBarState = remember { PlayerBarState() },
    videoEnabled: Boolean,
    playerMode: String?,
    onSetPlayerEmbedView: (PlayerContainerView) -> Unit,
    onSetPlayerBarView: (PlayerBarView) -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
    onOpenLink: (Link) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onBack: () -> Unit,
    onShare: (AbstractArticle) -> Unit,
    onReload: () -> Unit,
) {
    // With enterAlways, the top bar collapses as content scrolls up and returns on any scroll
    // down. It is driven by the nested scroll connection attached to the scaffold modifier.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    // Created here so one sticky banner state is shared by the body and its sections.
    val stickyBannerState = rememberStickyBannerState()
    val topBanner = remember(bannerContainerStates) {
        derivedStateOf { requireNotNull(bannerContainerStates[AdPlacementKind.ARTICLE_TOP]) }
    }
    AppScaffold(
        modifier = modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            AppTopBar(
                title = { ArticleTitle(article, playerBarState) },
                onBack = onBack,
                actions = {
                    if (hasContent && article != null) {
                        // The null check above smart-casts article, so the share callback always
                        // gets a non-null article.
                        IconButton(onClick = { onShare(article) }) {
                            Icon(Icons.Default.Share, contentDescription = null)
                        }
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        },
    ) { padding ->
        EmptyView(emptyViewState, Modifier.fillMaxSize()) {
            // Pull-to-refresh is turned off while there is no article yet.
            ArticleBody(
                playerBarState = playerBarState,
                article = article,
                hasContent = hasContent,
                isRefreshing = isRefreshing,
                refreshDisabled = article == null,
                bannerContainerStates = bannerContainerStates,
                stickyBannerState = stickyBannerState,
                bottomPadding = bottomPadding,
                padding = padding,
                onRefresh = onReload,
                videoEnabled = videoEnabled,
                onSetPlayerEmbedView = onSetPlayerEmbedView,
                onOpenLink = onOpenLink,
                onOpenRecipe = onOpenRecipe,
                onOpenArticle = onOpenArticle,
            )
            ArticlePlayerBar(
                playerMode = playerMode,
                topBanner = topBanner.value,
                onSetPlayerBarView = onSetPlayerBarView,
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ArticleBody(
    playerBarState: PlayerBarState = rememberPlayerBarState(),
    article: AbstractArticle?,
    hasContent: Boolean,
    isRefreshing: Boolean,
    refreshDisabled: Boolean,
    bannerContainerStates: ImmutableMap<AdPlacementKind, BannerState>,
    stickyBannerState: StickyBannerState,
    bottomPadding: Int,
    padding: PaddingValues,
    onRefresh: () -> Unit,
    videoEnabled: Boolean,
    onSetPlayerEmbedView: (PlayerContainerView) -> Unit,
    onOpenLink: (Link) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
) {
    // isRefreshing drives the indicator, and a completed pull calls onRefresh.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)
    Box(Modifier.pullRefresh(pullRefreshState, enabled = !refreshDisabled)) {
        // Positions reported by ArticleSections. They stay at zero until the player or banner is
        // first laid out.
        var playerTop by remember { mutableStateOf(0f) }
        var playerHeight by remember { mutableStateOf(0) }
        var bannerTop by remember { mutableStateOf(0f) }
        var bannerHeight by remember { mutableStateOf(0) }
        val scrollState = rememberScrollState()
        // The ARTICLE_FIRST banner serves as the sticky banner. The requireNotNull passed to the
        // container throws if it is missing.
        val stickyBanner by remember(bannerContainerStates) {
            derivedStateOf { bannerContainerStates[AdPlacementKind.ARTICLE_FIRST] }
        }
        // Falls back to 0 when there is no banner or it reports no ad size, so updatePlayer then
        // receives a zero sticky offset.
        val stickyBannerHeight by remember(stickyBanner, stickyBannerState) {
            derivedStateOf { stickyBanner?.adSize()?.height ?: 0 }
        }
        StickyBannerScrollContainer(
            Modifier.fillMaxSize(),
            scrollState,
            requireNotNull(stickyBanner),
            stickyBannerState = stickyBannerState,
        ) { _, _, slots, sectionsModifier ->
            ArticleSections(
                article = article,
                padding = padding,
                stickyBannerState = stickyBannerState,
                hasContent = hasContent,
                videoEnabled = videoEnabled,
                bannerContainerStates = bannerContainerStates,
                bottomPadding = bottomPadding,
                stickyBanner = stickyBanner,
                slots = slots,
                modifier = sectionsModifier,
                onPlayerPositioned = { top, height ->
                    playerTop = top
                    playerHeight = height
                },
                onBannerPositioned = { top, height ->
                    bannerTop = top
                    bannerHeight = height
                },
                onSetPlayerEmbedView = onSetPlayerEmbedView,
                onOpenLink = onOpenLink,
                onOpenRecipe = onOpenRecipe,
                onOpenArticle = onOpenArticle,
            )
        }
        // Declared after the scroll container, so the Box draws the indicator on top of the
        // content.
        RefreshIndicator(isRefreshing, pullRefreshState, padding)

        // Keyed on the scroll offset, so every scroll change restarts the effect and updatePlayer
        // receives the new offset together with the player's last measured top and height.
        LaunchedEffect(playerHeight, playerTop, scrollState.value, stickyBannerHeight) {
            playerBarState.updatePlayer(scrollState.value, playerTop, playerHeight, stickyBannerHeight)
        }
        // Same as the player update, but without the sticky banner height.
        LaunchedEffect(bannerHeight, bannerTop, scrollState.value) {
            playerBarState.updateBanner(scrollState.value, bannerTop, bannerHeight)
        }
    }
}

/**
 * Gives each call site one PlayerBarState that survives recomposition. It is held by remember, so
 * it is not saved across configuration changes.
 */
@Composable
fun rememberPlayerBarState(): PlayerBarState = remember { PlayerBarState() }

/*
 * Captures every argument of the article screen, so that the caller later draws it by invoking it
 * with only mustSkipDelayedAdLoad. Invoking it draws ArticleBody first. It then draws a full-width
 * column with the same content padding, which holds a player bar for video articles and then the
 * sticky banner. The player bar and the banner share stickyBannerState, and the bar's modifier is
 * made sticky-banner aware through that same tracker.
 */
package com.gardenor.food.article.full

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpBannerContainer2
import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.ads.stickyBannerAware
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Article
import app.article2.ArticleType
import deeplink.DeepLink
import kotlinx.collections.immutable.ImmutableMap
import player.playerBar
import app.article.HeaderState

internal class ArticleScreenContent(
    private val contentScope: HeaderState,
    private val article: AbstractArticle?,
    private val showAds: Boolean,
    private val showPlayer: Boolean,
    private val adSlots: ImmutableMap<AdManager.AdPlacementKind, DfpBannerContainer2>,
    private val stickyBannerState: StickyItemsTracker,
    private val pageIndex: Int,
    private val contentPadding: PaddingValues,
    private val onRetry: () -> Unit,
    private val loading: Boolean,
    private val onPlayerContainer: (PlayerContainerView) -> Unit,
    private val onPlayerEvent: (DeepLink) -> Unit,
    private val onRecipeClick: (AbstractRecipe) -> Unit,
    private val onItemClick: (ItemInfo<AbstractArticle>) -> Unit,
    private val videoId: String,
    private val playerBarContent: (PlayerBarView) -> Unit,
    private val adState: State<DfpBannerContainer2>,
) {
    @Composable
    operator fun invoke(mustSkipDelayedAdLoad: Boolean) {
        // mustSkipDelayedAdLoad is the only value supplied at draw time. Every other argument is
        // passed through exactly as given to the constructor.
        ArticleBody(
            contentScope = contentScope,
            article = article,
            showAds = showAds,
            showPlayer = showPlayer,
            mustSkipDelayedAdLoad = mustSkipDelayedAdLoad,
            adSlots = adSlots,
            stickyBannerState = stickyBannerState,
            pageIndex = pageIndex,
            contentPadding = contentPadding,
            onRetry = onRetry,
            loading = loading,
            onPlayerContainer = onPlayerContainer,
            onPlayerEvent = onPlayerEvent,
            onRecipeClick = onRecipeClick,
            onItemClick = onItemClick
        )
        // Emitted after ArticleBody and padded by the same contentPadding, so the player bar and
        // banner line up with the body content.
        Column(Modifier.fillMaxWidth().padding(contentPadding)) {
            // A player bar appears only when the article is an Article whose type is VIDEO. A null
            // article or any other AbstractArticle gets none.
            if (article is Article && article.type == ArticleType.VIDEO) {
                playerBar<PlayerBarView>(
                    streamId = videoId, content = playerBarContent,
                    modifier = Modifier.fillMaxWidth().stickyBannerAware(stickyBannerState)
                )
            }
            // Reading adState.value here makes this composable recompose whenever a new banner
            // container is set.
            StickyBanner(adState.value, stickyBannerState)
        }
    }
}

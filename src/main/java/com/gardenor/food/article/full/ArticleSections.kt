/*
 * Renders the full article screen's pieces for Compose: the top bar's title, the player bar, the
 * scrolling page and its related-articles row. ArticleSections takes a nullable AbstractArticle. A
 * full Article gets its author, header, video, text and parts. Any other article shows only the
 * top banner, its title and a spinner. Banners come from a map of BannerState keyed by placement,
 * so a missing key simply passes null. The positions of the video player and of the first in-text
 * banner are reported back through callbacks.
 */
package com.gardenor.food.article.full

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.ArticleAuthor
import app.article.ArticleBanner
import app.article.ArticleHeader
import app.article.ArticlePart
import app.article.DateInfo
import app.article.StickyArticleBanner
import app.article.ui.ArticleCard
import app.article.ui.ItemIndicator
import app.article2.ArticleType
import app.deeplink.DeeplinkLink
import app.food.FoodSpacing
import app.food.FoodTheme
import app.html.HtmlText
import article.video.player.playerBar
import article.video.player.playerEmbed
import com.garritia.tdg.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.BannerSlotRegistry
import com.gardenor.food.ads.BannerState
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.article.full.related.RelatedArticlesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePartContent
import com.gardenor.food.model.LightArticle
import com.gardenor.food.tagging.source.ArticleSource
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.collections.immutable.ImmutableMap
import player.PlayerBarState

/** The top bar's title: the article's title on one line. */
@Composable
fun ArticleTitle(article: AbstractArticle?, playerBarState: PlayerBarState) {
    // A null article gives an empty title rather than hiding the Text, so the top bar keeps its
    // height.
    Text(article?.title ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** The player bar under the top bar, shown in the "player_bar" mode. */
@Composable
fun ArticlePlayerBar(playerMode: String?, topBanner: BannerState, onSetPlayerBarView: (PlayerBarView) -> Unit) {
    // A null mode falls back to "embed", and the callback is skipped when the player returns no
    // view.
    playerBar(playerMode ?: "embed", { view -> view?.let(onSetPlayerBarView) }, Modifier.fillMaxWidth())
}

/**
 * The article's page in the sticky banner's scroll container: the top banner, title, author and
 * dates, header, video, text and parts (a banner after each of the first two long parts), then the
 * related articles; a spinner while only the light article is known.
 */
@Composable
fun ArticleSections(
    article: AbstractArticle?,
    padding: PaddingValues,
    stickyBannerState: StickyItemsTracker,
    hasContent: Boolean,
    videoEnabled: Boolean,
    bannerContainerStates: ImmutableMap<AdPlacementKind, BannerState>,
    bottomPadding: Int,
    stickyBanner: BannerState?,
    slots: BannerSlotRegistry,
    modifier: Modifier,
    onPlayerPositioned: (Float, Int) -> Unit,
    onBannerPositioned: (Float, Int) -> Unit,
    onSetPlayerEmbedView: (PlayerContainerView) -> Unit,
    onOpenLink: (DeeplinkLink) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
) {
    // Every child, spacers included, is separated by FoodSpacing.row. The first spacer adds the
    // scaffold's top padding on top of that gap.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(FoodSpacing.row)) {
        Spacer(Modifier.height(padding.calculateTopPadding()))
        val inner = Modifier.fillMaxWidth().padding(horizontal = FoodSpacing.content)
        if (article != null) {
            // The top banner and the title already show for a light article, before the full one
            // arrives.
            StickyArticleBanner(bannerContainerStates[AdPlacementKind.ARTICLE_TOP], stickyBannerState, slots, inner)
            app.article.ArticleTitle(article.title, inner)
        }
        if (article is Article) {
            // Each date goes through asDate, so an unparseable string is shown as it came; a null
            // date stays null.
            ArticleAuthor(article.author, DateInfo(article.publicationDate?.asDate(), article.updateDate?.asDate()), inner)
            article.header?.let { ArticleHeader(it, inner) }
            if (article.type == ArticleType.VIDEO) {
                // Only video articles get the embedded player. Its y in the column and its height
                // go to onPlayerPositioned each time it is laid out.
                playerEmbed(
                    videoEnabled,
                    { view -> view?.let(onSetPlayerEmbedView) },
                    inner.onGloballyPositioned { onPlayerPositioned(it.positionInParent().y, it.size.height) },
                )
            }
            article.content?.let { HtmlText(ArticlePartContent(it, it.length), onOpenLink, inner) }
            // Counts the banners placed so far, not the parts, so short parts do not use up a
            // placement.
            var bannerIndex = 0
            article.parts.forEachIndexed { index, part ->
                ArticlePart(part, index == 0, onOpenLink, onOpenRecipe, inner)
                // Only the first two banners have a placement; any further qualifying part gets
                // none.
                val kind = when (bannerIndex) {
                    0 -> AdPlacementKind.ARTICLE_FIRST
                    1 -> AdPlacementKind.ARTICLE_INREAD
                    else -> null
                }
                // A part needs at least 100 characters, and null content counts as 0. For example,
                // parts of 50, 300, 120 and 400 characters get ARTICLE_FIRST after the second
                // part, ARTICLE_INREAD after the third, and nothing after the fourth.
                if (kind != null && (part.content?.length ?: 0) >= 100) {
                    // Only the first banner reports its y and height, through onBannerPositioned.
                    val positioned = if (bannerIndex == 0) {
                        Modifier.onGloballyPositioned { onBannerPositioned(it.positionInParent().y, it.size.height) }
                    } else Modifier
                    ArticleBanner(bannerIndex, bannerContainerStates[kind], slots, inner.then(positioned))
                    bannerIndex++
                }
            }
            RelatedArticles(article.id, onOpenArticle)
        } else if (article != null) {
            // A known but not yet full article shows a centred spinner in place of its body.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
        // bottomPadding is in pixels and is converted to dp here before being added to the
        // scaffold's bottom padding.
        Spacer(Modifier.height(padding.calculateBottomPadding() + with(LocalDensity.current) { bottomPadding.toDp() }))
    }
}

/** "You may also like": the articles related to [articleId], from the graph's related-articles list. */
@Composable
private fun RelatedArticles(articleId: Long, onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit) {
    // Fails at once without a ViewModelStoreOwner. The cast below throws if the owner has no
    // default factory.
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    val extras = MutableCreationExtras((owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras)
    // The article id reaches the view model's creation through the default args, under the key
    // "id".
    extras[DEFAULT_ARGS_KEY] = bundleOf("id" to articleId)
    // The key includes the id, so each article gets its own list within the same owner instead of
    // reusing the first one created.
    val model: RelatedArticlesListViewModel = viewModel(owner, "relatedArticles$articleId", extras = extras)
    // Keyed on the model, so init runs again only when a different model instance is returned.
    LaunchedEffect(model) { model.init() }
    val rows by model.itemsFlow.collectAsState()
    // Rows whose content is not a LightArticle are dropped.
    val related = rows.mapNotNull { it.content as? LightArticle }
    // With nothing related, even the section heading is left out.
    if (related.isEmpty()) return
    Text(
        stringResource(R.string.news_suggestions),
        Modifier.fillMaxWidth().padding(horizontal = FoodSpacing.content),
        style = FoodTheme.typography.subtitle,
    )
    LazyRow(contentPadding = PaddingValues(horizontal = FoodSpacing.content), horizontalArrangement = Arrangement.spacedBy(FoodSpacing.cell)) {
        // Items are keyed by id. Compose's lazy lists reject duplicate keys, so the list must not
        // repeat an article.
        items(related, key = { it.id }) { item ->
            ArticleCard(item, ItemIndicator.instance, WindowWidthSizeClass.Compact, Modifier.width(200.dp)) {
                // The opened article is tagged with the related-articles source.
                onOpenArticle(ItemInfo.Single.Item(it, ArticleSource.RELATED_ARTICLES))
            }
        }
    }
}

/** An ISO date of the API ("2024-01-10T09:00:00+00:00") as a long date of the user's language (an article's, a comment's). */
internal fun String.asDate(): String =
    runCatching { OffsetDateTime.parse(this).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)) }.getOrDefault(this)

/*
 * Lays out an article body as one Column: a top inset spacer, a sticky banner, the header and
 * metadata, then, for an Article with video enabled, the intro, an optional video player, each
 * part with up to two in-content banners, and related articles. Values for the screen come in
 * through the constructor. The invoke arguments supply the layout holder and the outer modifier.
 * Title and video updaters are remembered per MutableState so their objects survive recomposition.
 */
package app.article

import androidx.activity.u_2
import androidx.appcompat.widget.m_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.datastore.preferences.protobuf.l1_2
import app.article2.ArticleType
import app.deeplink.DeepLink
import app.layout.ContentPadding
import app.media.isVideo
import app.player.PlayerContainer
import app.related.RelatedArticlesPart
import app.food.FoodSpacing
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdPlacements.AdPlacementKind
import com.gardenor.food.ads.DfpBannerContainer2
import com.gardenor.food.ads.LayoutStateHolder
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Article
import kotlinx.collections.immutable.ImmutableMap

class ArticleContentLambda(
    private val contentPadding: PaddingValues,
    private val article: AbstractArticle?,
    private val adInfo: StickyItemsTracker,
    private val titleAlpha: MutableState<Float>,
    private val titleMaxLines: MutableState<Int>,
    private val showVideo: Boolean,
    private val autoPlay: Boolean,
    private val onPlayerReady: (PlayerContainerView) -> Unit,
    private val videoAlpha: MutableState<Float>,
    private val videoVisibility: MutableState<Int>,
    private val onPartClick: (DeepLink) -> Unit,
    private val onRecipeClick: (AbstractRecipe) -> Unit,
    private val adSlots: ImmutableMap<AdPlacementKind, DfpBannerContainer2>,
    private val itemPosition: Int,
    private val onItemInfoClick: (ItemInfo<AbstractArticle>) -> Unit,
    private val adState: State<DfpBannerContainer2>
) : @Composable (DfpBannerContainer2, StickyItemsTracker, LayoutStateHolder, Modifier) -> Unit {

    @Composable
    override fun invoke(
        adContainer: DfpBannerContainer2,
        tracker: StickyItemsTracker,
        stickyInfo: LayoutStateHolder,
        containerModifier: Modifier
    ) {
        Column(
            modifier = containerModifier,
            verticalArrangement = Arrangement.spacedBy(FoodSpacing.row, Alignment.Top)
        ) {
            // Only the top inset is applied as a spacer; the Column's spacedBy adds
            // FoodSpacing.row between this and every later child too.
            Spacer(Modifier.height(contentPadding.calculateTopPadding()))
            // Content padding and horizontal content spacing are combined once and reused by each
            // padded child; the related articles section and the progress box are not padded with
            // it.
            val horizontalPadding = FoodSpacing.add(ContentPadding(contentPadding), PaddingValues(horizontal = FoodSpacing.content))

            if (article != null) {
                // The banner comes from adState rather than the adContainer argument; reading
                // value during composition makes this content recompose when that state changes.
                StickyArticleBanner(adState.value, adInfo, stickyInfo, Modifier.fillMaxWidth().padding(horizontalPadding))

                // Keyed on the MutableState itself, so a new updater is built only when a
                // different state object is passed, not on every recomposition.
                val titleAlphaUpdater = remember(titleAlpha) { TitleAlphaUpdater(titleAlpha) }
                val titleMaxLinesUpdater = remember(titleMaxLines) { TitleMaxLinesUpdater(titleMaxLines) }
                ArticleHeader(
                    article.title,
                    m_2.k(l1_2.u(Modifier.fillMaxWidth(), titleAlphaUpdater), titleMaxLinesUpdater)
                        .padding(horizontalPadding)
                )

                ArticleMetadata(
                    article.metadata,
                    if (article is Article) ArticleMetaAction(article) else null,
                    Modifier.fillMaxWidth().padding(horizontalPadding)
                )
            }

            // Intro, video, parts and related articles all need both a full Article and showVideo;
            // with showVideo false none of the parts are drawn.
            if (article is Article && showVideo) {
                article.intro?.let { intro ->
                    if (intro.isNotBlank()) ArticleCaption(intro, Modifier.fillMaxWidth().padding(horizontalPadding))
                }

                // Both the declared VIDEO type and isVideo() must hold before a player is
                // composed.
                if (article.type == ArticleType.VIDEO && article.isVideo()) {
                    val videoAlphaUpdater = remember(videoAlpha) { VideoAlphaUpdater(videoAlpha) }
                    val videoVisibilityUpdater = remember(videoVisibility) { VideoVisibilityUpdater(videoVisibility) }
                    PlayerContainer(
                        autoPlay,
                        onPlayerReady,
                        m_2.k(
                            l1_2.u(Modifier.fillMaxWidth().padding(horizontalPadding), videoAlphaUpdater),
                            videoVisibilityUpdater
                        )
                    )
                } else {
                    // No player is composed in this branch to drive these states through its
                    // updaters, so they are set to zero here directly.
                    videoAlpha.value = 0f
                    videoVisibility.value = 0
                }

                // Counts banners placed so far, not parts, so it picks the placement for the next
                // qualifying part.
                var sectionIndex = 0
                val isSlideshow = article.type == ArticleType.SLIDESHOW

                article.parts.forEach { part ->
                    ArticlePartSection(
                        part,
                        isSlideshow,
                        onPartClick,
                        onRecipeClick,
                        Modifier.fillMaxWidth().padding(horizontalPadding)
                    )

                    // Banners follow the first two parts that are long enough.
                    val contentLength = (part.text?.length ?: 0) + (part.content?.count ?: 0)
                    // Length is text characters plus content count; e.g. 80 characters and 20
                    // content items give 100 and qualify, while a part with neither counts as 0.
                    if (contentLength >= 100) {
                        // Only indices 0 and 1 map to a placement. For part lengths 50, 120, 300,
                        // 150 the second part gets ARTICLE_FIRST, the third ARTICLE_INREAD and the
                        // fourth nothing.
                        val bannerPlacement = when (sectionIndex) {
                            0 -> AdPlacementKind.ARTICLE_FIRST
                            1 -> AdPlacementKind.ARTICLE_INREAD
                            else -> null
                        }

                        bannerPlacement?.let { kind ->
                            ArticleBanner(
                                position = sectionIndex,
                                banner = adSlots[kind],
                                layoutState = stickyInfo,
                                modifier = Modifier.fillMaxWidth().padding(horizontalPadding)
                            )
                            // Incremented only after a banner is placed, so short parts don't use
                            // up a placement.
                            sectionIndex++
                        }
                    }
                }

                RelatedArticlesPart(
                    articleId = article.relatedId,
                    positionInSource = itemPosition,
                    onItemInfoClick = onItemInfoClick,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                // Reached when article is non-null but not an Article, or showVideo is false; a
                // centered progress indicator is shown then, while a null article draws nothing
                // here.
                article?.let {
                    Box(
                        modifier = u_2.j(Modifier.fillMaxWidth(), 1f),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }

            // Bottom spacing after the last child, on top of the spacedBy gap.
            Spacer(Modifier.height(FoodSpacing.content))
        }
    }
}

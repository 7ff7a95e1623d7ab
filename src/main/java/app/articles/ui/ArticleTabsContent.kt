package app.articles.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardenor.food.ads.BannerSlotRegistry
import com.gardenor.food.ads.BannerState
import com.gardenor.food.ads.StickyBannerElement
import com.gardenor.food.ads.StickyBannerLayout
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import kotlinx.collections.immutable.PersistentList

/**
 * Renders a carousel for every tab that has articles, with the sticky banner after the first one.
 */
@Composable
internal fun ArticleTabsContent(
    bannerState: BannerState,
    stickyState: StickyItemsTracker,
    stickyInfo: BannerSlotRegistry,
    modifier: Modifier,
    contentPadding: PaddingValues,
    articlesByTab: SnapshotStateMap<ArticleTab, PersistentList<LightArticle>>,
    itemSize: Int,
    onArticleSelected: (AbstractArticle) -> Unit,
    onTabClick: (ArticleTab) -> Unit,
    onArticleClick: (ArticleTab, AbstractArticle) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
            // Leaves the top content padding plus a fixed 15dp gap above the first carousel, since
            // the column itself gets no top padding.
            Spacer(Modifier.height(contentPadding.calculateTopPadding() + 15.dp))
            var bannerRendered = false
            // Carousels follow the declaration order of ArticleTab, so reordering the enum
            // reorders the screen.
            for (tab in ArticleTab.entries) {
                val articles = articlesByTab[tab]
                // Tabs with no entry or an empty list are skipped with no header. If every tab is
                // empty, the banner is not shown either.
                if (!articles.isNullOrEmpty()) {
                    val modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp)
                    // TUTORIAL reports selection through onArticleSelected without the tab. Every
                    // other tab reports clicks together with its tab.
                    when (tab) {
                        ArticleTab.TUTORIAL -> VideoCarousel(
                            title = stringResource(tab.label),
                            articles = articles,
                            itemSize = itemSize,
                            modifier = modifier,
                            subtitle = tab.title,
                            onArticleSelected = onArticleSelected,
                            onAction = { onTabClick(tab) },
                        )

                        else -> ArticleCarousel(
                            title = stringResource(tab.label),
                            articles = articles,
                            itemSize = itemSize,
                            modifier = modifier,
                            subtitle = tab.title,
                            onArticleClick = { onArticleClick(tab, it) },
                            onAction = { onTabClick(tab) },
                        )
                    }
                    // The banner is placed once, right after the first displayed carousel.
                    if (!bannerRendered) {
                        // The banner uses the same full width and 30dp bottom gap as a carousel,
                        // with the sticky element appended last.
                        StickyBannerLayout(
                            bannerState,
                            stickyState,
                            Modifier.fillMaxWidth().padding(bottom = 30.dp).then(StickyBannerElement(stickyInfo)),
                        )
                        bannerRendered = true
                    }
                }
            }
        }
    }

/**
 * tab.label is a string resource id that is resolved during composition.
 */
@Composable
private fun stringResource(id: Int): String = androidx.compose.ui.res.stringResource(id)

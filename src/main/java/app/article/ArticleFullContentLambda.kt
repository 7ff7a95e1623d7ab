/*
 * Wraps one call to ArticleBody in a composable function object, so the full article screen can be
 * handed around as a no-argument composable holding all of its inputs.
 */
package app.article

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.deeplink.DeepLink
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdPlacements.AdPlacementKind
import com.gardenor.food.ads.DfpBannerContainer2
import com.gardenor.food.ads.StickyItemsTracker
import com.gardenor.food.article.full.ArticleBody
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import kotlinx.collections.immutable.ImmutableMap

/**
 * Every input is a val captured at construction, so a different value needs a new instance; invoke
 * reads nothing else.
 */
class ArticleFullContentLambda(
    private val state: ArticleFullState,
    private val article: AbstractArticle?,
    private val showVideo: Boolean,
    private val autoPlay: Boolean,
    private val isSelected: Boolean,
    private val adSlots: ImmutableMap<AdPlacementKind, DfpBannerContainer2>,
    private val adInfo: StickyItemsTracker,
    private val itemPosition: Int,
    private val contentPadding: PaddingValues,
    private val onBack: () -> Unit,
    private val isVisible: Boolean,
    private val onPlayerReady: (PlayerContainerView) -> Unit,
    private val onPartClick: (DeepLink) -> Unit,
    private val onRecipeClick: (AbstractRecipe) -> Unit,
    private val onItemInfoClick: (ItemInfo<AbstractArticle>) -> Unit
) : @Composable () -> Unit {

    /**
     * Arguments are passed positionally in constructor order, and four of them are Booleans, so
     * reordering one list without the other would silently pass flags to the wrong parameters.
     */
    @Composable
    override fun invoke() = ArticleBody(
        state,
        article,
        showVideo,
        autoPlay,
        isSelected,
        adSlots,
        adInfo,
        itemPosition,
        contentPadding,
        onBack,
        isVisible,
        onPlayerReady,
        onPartClick,
        onRecipeClick,
        onItemInfoClick
    )
}

/*
 * Starts the video player for a selected article from the host fragment. It wraps the article as a
 * single item tagged with the articles source and passes fixed string arguments to the player's
 * intent factory.
 */
package app.articles.ui

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.tagging.source.ArticleSource

/** Launches the video player for a selected article. */
class PlayVideoAction(private val fragment: HomeFragment) : Function1<AbstractArticle, Unit> {
    override fun invoke(articleSelected: AbstractArticle) {
        val requireContext = this.fragment.requireContext()
        // with(PlayerActivity) brings the companion into scope so its Context extension
        // createIntent can be called on the fragment's context.
        val playerIntent = with(PlayerActivity) { requireContext.createIntent(
            "article",
            ItemInfo.Single.Item(articleSelected, ArticleSource.ARTICLES, null),
            "News_Main",
        ) }
        this.fragment.startActivity(playerIntent)
    }
}

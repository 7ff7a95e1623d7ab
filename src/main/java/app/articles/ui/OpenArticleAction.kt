package app.articles.ui

import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo

/** Launches an article detail flow from the current fragment. */
class OpenArticleAction(private val fragment: HomeFragment) : Function1<ItemInfo<*>, Unit> {
    override fun invoke(itemInfo: ItemInfo<*>) {
        // itemInfo is passed through unchanged, with this fragment as the launch origin.
        ArticleActivity.Companion.startFromFragment(this.fragment, itemInfo)
    }
}

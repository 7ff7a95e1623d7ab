/*
 * Opens the article sub list activity for the tapped tab, building its intent from the host
 * fragment's context.
 */
package app.articles.ui

import com.gardenor.food.article.list.home.ArticleSubListActivity

/** Opens the sub list screen for a selected tab. */
class OpenArticleSubListAction(private val fragment: HomeFragment) : Function1<ArticleTab, Unit> {
    override fun invoke(tab: ArticleTab) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        val requireContext = this.fragment.requireContext()
        val subListIntent = ArticleSubListActivity.Companion.createIntent(requireContext, tab)
        this.fragment.startActivity(subListIntent)
    }
}

/*
 * A suspending action that asks the view model to recompute its filtered articles, passing true.
 */
package app.articlelist.ui

import com.gardenor.food.article.list.all.ArticleListViewModel

class SetQuickFilterAction(private val viewModel: ArticleListViewModel) {
    suspend operator fun invoke() {
        viewModel.updateFilteredArticles(true)
    }
}

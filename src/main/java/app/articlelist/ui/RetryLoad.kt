/*
 * A no-argument callback that asks the view model to retry loading.
 */
package app.articlelist.ui

import com.gardenor.food.article.list.all.ArticleListViewModel

internal class RetryLoad(private val viewModel: ArticleListViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.retry()
    }
}

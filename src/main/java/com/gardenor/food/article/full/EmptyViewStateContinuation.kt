/*
 * A suspending wrapper whose load asks the view model to reload the article.
 */
package com.gardenor.food.article.full

internal class EmptyViewStateContinuation(
    private val viewModel: ArticleViewModel,
) {
    suspend fun load() {
        viewModel.reload()
    }
}

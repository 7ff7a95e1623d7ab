/*
 * A suspending wrapper whose load just asks the view model to reload.
 */
package com.gardenor.food.article.full

internal class ArticleLoadContinuation(
    private val viewModel: ArticleViewModel,
) {
    suspend fun load() {
        viewModel.reload()
    }
}

/*
 * Suspending callable that just runs the view model's initial article load.
 */
package com.gardenor.food.article.full

internal class ArticleViewModelInitLambda(
    private val viewModel: ArticleViewModel
) {

    suspend operator fun invoke()= viewModel.loadInitialArticle()
}

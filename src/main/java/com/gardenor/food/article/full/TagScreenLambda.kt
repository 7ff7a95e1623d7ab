/*
 * Launches a coroutine that waits for the view model's first loading or error state carrying an
 * article, then registers that article for app indexing and, when tracking is enabled, sends a
 * screen analytics event. invoke returns the launched Job, so the wait ends if the scope is
 * cancelled.
 */
package com.gardenor.food.article.full

import analytics.Analytics
import deeplink.DeepLinkHelper
import com.gardenor.food.model.Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class TagScreenLambda(
    private val scope: CoroutineScope,
    private val viewModel: ArticleViewModel
) {

    operator fun invoke() = scope.launch {
        // Suspends until a matching state has a non-null article; first() then stops collecting,
        // so any later states are ignored.
        val firstArticle = viewModel.articleState.filter {
            it is ArticleViewModel.ArticleState.LoadingState || it is ArticleViewModel.ArticleState.ErrorState
        }.map {
            it.article()
        }.filterNotNull().first()

        // Only full articles are registered for app indexing
        if (firstArticle is Article) {
            val action = DeepLinkHelper.appIndexAction(
                viewModel.context,
                firstArticle.title, firstArticle.url, "article", firstArticle.id.toString()
            )
            viewModel.appIndexAction.set(action)
            viewModel.appIndexer.index(action)
        }
        if (viewModel.trackingEnabled) {
            val event = Analytics.screen(Analytics(), "News_Page")
            event.param("Article_from", viewModel.origin.name)
            // A null brand is sent as an empty string rather than left out.
            event.param("Branded_Channel_brand", viewModel.brandedChannel ?: "")
            event.send()
        }
    }

}

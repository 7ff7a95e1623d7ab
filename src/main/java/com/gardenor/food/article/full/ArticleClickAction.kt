/*
 * Binds a selection callback to one article as a no-argument function, for click handlers that
 * take no parameters.
 */
package com.gardenor.food.article.full

import com.gardenor.food.model.AbstractArticle

internal class ArticleClickAction(
    private val onArticleSelected: (AbstractArticle) -> Unit,
    private val article: AbstractArticle,
) : () -> Unit {
    override fun invoke() {
        onArticleSelected(article)
    }
}

/*
 * Exposes an article's title, publication date and image URL to a list cell, and passes taps on to
 * the action listener.
 */
package com.garritia.tdg.view.channel.lists.articles

import com.garritia.tdg.data.models.Article

class ArticleItemViewModel(
    private val item: Article,
    private val actionListener: ArticleActionListener
) {

    val title = item.title
    val publicationDate = item.publicationDate
    val image = item.imageUrl

    fun open() {
        actionListener.openArticle(item)
    }

}

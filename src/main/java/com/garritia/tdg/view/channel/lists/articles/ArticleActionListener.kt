/*
 * Callback through which an article cell asks for its article to be opened.
 */
package com.garritia.tdg.view.channel.lists.articles

import com.garritia.tdg.data.models.Article

interface ArticleActionListener {
    fun openArticle(article: Article)
}

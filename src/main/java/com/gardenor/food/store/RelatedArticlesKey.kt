/*
 * Keys the pages of articles related to one article; the article id is the cache key, so article 9
 * gives "9" on every page.
 */
package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The articles related to an article.
 */
@Parcelize
data class RelatedArticlesKey(val page: Int, val articleId: Long) : PagedRequestKey() {
    override val key: String get() = articleId.toString()

    override fun getType() = "relatedArticles"

    override fun getPageNumber() = page

    override fun withPageNumber(page: Int) = copy(page = page)
}

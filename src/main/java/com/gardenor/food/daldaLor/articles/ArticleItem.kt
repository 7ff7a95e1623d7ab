/*
 * Wraps an article for one list row, exposing its image source and title, and sends clicks to the
 * given listener.
 */
package com.gardenor.food.daldaLor.articles

import app.article2.PhotoImages
import com.gardenor.food.model.LightArticle

class ArticleItem(val article: LightArticle, val listener: ArticleClickListener) {

    val imageFlow = PhotoImages.toImageSource(article.getPhoto())
    val title = article.title

    interface ArticleClickListener {

        fun onArticleClick(article: LightArticle)
    }
}

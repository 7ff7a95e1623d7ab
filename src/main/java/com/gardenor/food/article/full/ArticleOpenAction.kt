/*
 * A function object that starts ArticleActivity for the given article item, using the context
 * captured when it was built.
 */
package com.gardenor.food.article.full

import android.content.Context
import com.gardenor.food.common.ItemInfo

internal class ArticleOpenAction(
    private val context: Context,
) : (ItemInfo<com.gardenor.food.model.AbstractArticle>) -> Unit {
    override fun invoke(article: ItemInfo<com.gardenor.food.model.AbstractArticle>) {
        ArticleActivity.start(context, article)
    }
}

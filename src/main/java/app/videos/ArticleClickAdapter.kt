/*
 * Function object that forwards each clicked article unchanged to the wrapped callback.
 */
package app.videos

import com.gardenor.food.model.AbstractArticle

class ArticleClickAdapter(private val onArticleClick: (AbstractArticle) -> Unit) : (AbstractArticle) -> Unit {
    override fun invoke(article: AbstractArticle) {
        onArticleClick(article)
    }
}

package wq

import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.ArticlePartContent

/**
 * Room entity `DBArticlePart`: one part of a stored Article, at its order. Title, content and the
 * id of its recipe (0 when it has none) are the columns prefixed `inner`; its photos are
 * ArticlePartPhoto rows and its recipe a LightRecipe row.
 */
class DBArticlePart(
    @JvmField val id: Long = 0,
    @JvmField val articleId: Long,
    @JvmField val order: Int,
    @JvmField val title: String?,
    @JvmField val content: ArticlePartContent?,
    @JvmField val recipeId: Long,
) {
    constructor(articleId: Long, order: Int, part: ArticlePart) :
        this(0, articleId, order, part.title, part.content, part.recipe?.id ?: 0)
}

package wq

import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.User

/**
 * A LightArticle row read back with its author (the User of its authorId, null while none is
 * stored).
 */
class ArticleItem(@JvmField val article: LightArticle, @JvmField val author: User?) {

    /** The article with its author joined. */
    fun toLightArticle(): LightArticle = article.withAuthor(author)
}

package wq

import com.gardenor.food.model.Photo

/**
 * Room entity `ArticlePartPhoto`: one photo of an article part (articlePartId, a DBArticlePart
 * row), at its order; the photo is in the columns prefixed `inner`.
 */
class ArticlePartPhoto(
    @JvmField val id: Long = 0,
    @JvmField val articlePartId: Long,
    @JvmField val order: Int,
    @JvmField val photo: Photo,
)

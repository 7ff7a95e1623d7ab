package wq

/** Room entity `TagArticleCrossRef`: an article listed under a tag. */
data class ArticleTagLink(@JvmField val tagId: Long, @JvmField val articleId: Long)

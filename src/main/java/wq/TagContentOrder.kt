package wq

import app.article2.ContentType

/** Room entity `TagContentOrder`: the position (order) of one item (itemId, of its type) under a tag. */
data class TagContentOrder(
    @JvmField val tagId: Long,
    @JvmField val itemId: Long,
    @JvmField val order: Int,
    @JvmField val type: ContentType?,
)

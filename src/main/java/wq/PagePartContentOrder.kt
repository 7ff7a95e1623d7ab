package wq

import app.article2.ContentKind

/** Room entity `PagePartContentOrder`: the position (order) of one item or call-to-action tag (isCTA) in a page part. */
data class PagePartContentOrder(
    @JvmField val pagePartId: Long,
    @JvmField val itemId: Long,
    @JvmField val order: Int,
    @JvmField val type: ContentKind,
    @JvmField val isCTA: Boolean,
)

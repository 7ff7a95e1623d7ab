package wq

/**
 * Room entity `RequestPageOrder`: the position (order) of one item (resultId, of the given type
 * when a page mixes recipes and articles) in a cached page (requestPageId).
 */
data class RequestPageOrder @JvmOverloads constructor(
    @JvmField val requestPageId: String?,
    @JvmField val resultId: Long,
    @JvmField val order: Int,
    @JvmField val type: String? = null,
)

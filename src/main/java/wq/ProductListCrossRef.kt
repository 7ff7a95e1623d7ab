package wq

/** Room entity `ProductListCrossRef`: a brand channel's product (productId) listed on a cached page. */
data class ProductListCrossRef(
    val requestPageId: String?,
    val productId: Long,
)

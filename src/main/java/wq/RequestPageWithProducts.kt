package wq

/** A cached page of a brand channel's products with its products and their positions on the page. */
data class RequestPageWithProducts(
    val page: RequestPage,
    val products: List<DaldaLorProductEntry>,
    val orders: List<RequestPageOrder>,
)

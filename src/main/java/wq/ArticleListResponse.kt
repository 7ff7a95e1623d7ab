package wq

/**
 * A cached page of articles as read back: the page, its articles (in no particular order) and the
 * order rows that place them.
 */
class ArticleListResponse(
    @JvmField val page: RequestPage,
    @JvmField val list: List<ArticleItem>,
    @JvmField val orders: List<RequestPageOrder>,
)

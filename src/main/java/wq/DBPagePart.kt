package wq

/** Room entity `PagePart`: one labelled part of a special page, at its position (order). */
data class DBPagePart(@JvmField val pageId: Long, @JvmField val order: Int, @JvmField val label: String, @JvmField val id: Long = 0)

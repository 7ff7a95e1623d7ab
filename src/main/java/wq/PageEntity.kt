package wq

/** Room entity `Page`: a special page, by its id; its parts (PagePart) refer to it. */
class PageEntity(@JvmField val id: Long)

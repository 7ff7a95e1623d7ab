package app.list2

/**
 * An item that knows when another one stands for it, so the list keeps its row when it changes.
 */
interface ListItem : ItemInfo {
    fun hasSameContent(other: ListItem): Boolean = this == other
}

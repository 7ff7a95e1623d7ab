package app.list2

/**
 * An item of a list with its id, that tells whether another one stands for the same item.
 */
interface ItemInfo {
    val id: Any

    fun isSameItem(other: ItemInfo): Boolean
}

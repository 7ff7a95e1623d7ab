package app.account.ui

// Maps a lazy list index to the value computed for the item at that index.
internal class ArrayItemMapper(
    private val items: ArrayList<*>,
    private val transform: (Any?) -> Any?,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws before transform runs.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}

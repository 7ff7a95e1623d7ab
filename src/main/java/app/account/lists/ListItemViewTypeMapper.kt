package app.account.lists

/**
 * Index-based list-item mapper used for grid content types.
 */
class ListItemViewTypeMapper<T, R>(
    private val items: List<T>,
    private val mapper: (T) -> R,
) : (Int) -> R {
    /**
     * The index must be valid for items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): R = mapper(items[index])
}

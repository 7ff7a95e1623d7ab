package app.account.lists

/**
 * Index-based list-item mapper used for grid item keys.
 */
class ListItemMapper<T, R>(
    private val items: List<T>,
    private val mapper: (T) -> R,
) : (Int) -> R {
    /**
     * The index must be valid for items, or this throws IndexOutOfBoundsException, so the grid
     * must count the same list.
     */
    override fun invoke(index: Int): R = mapper(items[index])
}

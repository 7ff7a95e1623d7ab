package favorite

/**
 * A value read once, as the favorites lists show it: Loading until it is read, then Success with
 * it. FavoriteManager gives the member's favorite recipes in it.
 */
sealed class LoadState<out T> {

    object Loading : LoadState<Nothing>()

    data class Success<out T>(val data: T) : LoadState<T>() {
        val items: T get() = data
    }
}

package favorite

/**
 * A value read once, as the favorites lists show it: Loading until it is read, then Success with
 * it. FavoriteManager gives the member's favorite recipes in it.
 */
sealed class PlayerViewModel2<out T> {

    object Loading : PlayerViewModel2<Nothing>()

    data class Success<out T>(val data: T) : PlayerViewModel2<T>() {
        val items: T get() = data
    }
}

package favorite

import kotlinx.coroutines.flow.Flow
import wq.FavoriteEntity

/**
 * The member's favorites in the database (table `Favorite`). FavoriteDaoImpl is its Room
 * implementation. The sync and import workers call it by these names.
 */
abstract class FavoriteDao {

    /** Stores the favorites, each in place of the same recipe's row. */
    abstract suspend fun queryPage(favorites: List<FavoriteEntity>)

    /** Stores one favorite in place of the same recipe's row. */
    abstract suspend fun updateRecord(favorite: FavoriteEntity)

    /** The favorites that are (or are not) only on this device. */
    abstract suspend fun upsertSearchData(localOnly: Boolean): List<FavoriteEntity>

    /** The ids of all the favorites. */
    abstract suspend fun upsertResults(): LongArray

    abstract suspend fun deleteByIds(ids: LongArray)

    abstract suspend fun clear()

    abstract suspend fun existsById(id: Long): Boolean

    /** The ids of the favorites, the latest added first, anew on each change. */
    abstract fun observeIds(): Flow<LongArray>

    /**
     * Marks the favorites only on this device as sent to the server (in a transaction); returns
     * their ids.
     */
    open suspend fun replaceAll(): LongArray {
        val sent = upsertSearchData(true)
        queryPage(sent.map { it.copy(localOnly = false) })
        return sent.map { it.recipeId }.toLongArray()
    }
}

/*
 * Room-style favorites store over the Favorite table. Each write passes a task callable to
 * CoroutinesRoom.execute with a transaction, while reads run the read and queryRows helpers on the
 * database. observeIds turns every cursor it is handed into an id array. The insert adapter and
 * the delete-all statement are built once per instance and exposed as JVM fields. Timestamps are
 * kept as epoch milliseconds and localOnly as 1 or 0, the same in writes, filters and reads.
 */
package app.articles2

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import favorite.FavoriteDao
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import wq.FavoriteEntity

/** The favorites DAO as Room generates it; the tasks beside it run its statements. */
class FavoriteDaoImpl(@JvmField val database: RoomDatabase) : FavoriteDao() {

    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<FavoriteEntity>(database) {
        // OR REPLACE: an insert that clashes with a stored row on a unique key replaces that row
        // instead of failing.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `Favorite` (`recipeId`,`timestamp`,`localOnly`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
            statement.bindLong(1, entity.recipeId)
            statement.bindLong(2, entity.timestamp.toEpochMilli())
            // localOnly is stored as 1 or 0; upsertSearchData filters with the same encoding and
            // toFavorite reads any non-zero value as true.
            statement.bindLong(3, if (entity.localOnly) 1 else 0)
        }
    }

    @JvmField
    val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM Favorite"
    }

    override suspend fun queryPage(favorites: List<FavoriteEntity>) {
        CoroutinesRoom.execute(database, true, ListInsertTask(this, favorites))
    }

    override suspend fun updateRecord(favorite: FavoriteEntity) {
        // A single favorite is saved through the same list task, as a one-element list.
        CoroutinesRoom.execute(database, true, ListInsertTask(this, listOf(favorite)))
    }

    override suspend fun upsertSearchData(localOnly: Boolean): List<FavoriteEntity> = database.read {
        // Example: localOnly = true binds 1 and returns only the local-only favorites, newest
        // timestamp first.
        queryRows(database, "SELECT * FROM Favorite WHERE localOnly = ? ORDER BY timestamp DESC", if (localOnly) 1 else 0) { it.toFavorite() }
    }

    override suspend fun upsertResults(): LongArray {
        val statement = RoomSQLiteQuery.acquire("SELECT recipeId FROM Favorite", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryIdsTask(this, statement))
    }

    override suspend fun deleteByIds(ids: LongArray) {
        CoroutinesRoom.execute(database, true, FavoriteDeleteTask(this, ids))
    }

    override suspend fun clear() {
        CoroutinesRoom.execute(database, true, DeleteAllTask(this))
    }

    override suspend fun existsById(id: Long): Boolean =
        database.read { queryRows(database, "SELECT EXISTS(SELECT 1 FROM Favorite WHERE recipeId = ?)", id) { it.getInt(0) != 0 }.firstOrNull() == true }

    override fun observeIds(): Flow<LongArray> =
        observe(database, arrayOf("Favorite"), "SELECT recipeId FROM Favorite ORDER BY timestamp DESC", inTransaction = false) { cursor ->
            LongArray(cursor.count) { cursor.moveToNext(); cursor.getLong(0) }
        }

    override suspend fun replaceAll(): LongArray = database.withTransaction { super.replaceAll() }

    private fun Cursor.toFavorite() = FavoriteEntity(
        getLong(getColumnIndexOrThrow("recipeId")),
        Instant.ofEpochMilli(getLong(getColumnIndexOrThrow("timestamp"))),
        getInt(getColumnIndexOrThrow("localOnly")) != 0,
    )
}

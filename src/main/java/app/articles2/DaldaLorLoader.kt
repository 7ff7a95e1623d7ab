/*
 * Runs a prepared Room query inside a transaction and turns its first row into a
 * RequestPageWithPhotos, or into null when no row comes back. A first pass over the cursor
 * collects each distinct page id as a key with an empty photo list. That map goes to
 * dao.fillRecipePhotos, and then the first row is read into a RequestPage and paired with the list
 * for its id. The prepared query is released only when the loader is finalized.
 */
package app.articles2

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.data.FiltersConverter
import entities.RecipePhoto
import wq.RequestPage
import wq.RequestPageWithPhotos
import java.time.Instant
import java.util.concurrent.Callable

class DaldaLorLoader(val dao: RecipeDaoImpl, val roomSql: RoomSQLiteQuery) : Callable<RequestPageWithPhotos> {

    override fun call(): RequestPageWithPhotos? {
        val database: RoomDatabase = dao.database
        database.beginTransaction()
        try {
            val query: Cursor = androidx.room.util.query(database, roomSql, true, null)
            try {
                // Each lookup throws if the result lacks that column, before any row is read.
                val keyColumn = getColumnIndexOrThrow(query, "key")
                val pageNumberColumn = getColumnIndexOrThrow(query, "pageNumber")
                val typeColumn = getColumnIndexOrThrow(query, "type")
                val totalCountColumn = getColumnIndexOrThrow(query, "totalCount")
                val filtersColumn = getColumnIndexOrThrow(query, "filters")
                val idColumn = getColumnIndexOrThrow(query, "id")
                val savedTimestampColumn = getColumnIndexOrThrow(query, "savedTimestamp")
                val photosByPageId = ArrayMap<String, ArrayList<RecipePhoto>>()
                // Rows with the same id collapse into one map entry and share one list.
                while (query.moveToNext()) {
                    val pageId = query.getString(idColumn)
                    if (photosByPageId.getOrDefault(pageId, null) == null) {
                        photosByPageId.put(pageId, ArrayList())
                    }
                }
                // Rewinds to before the first row after the key-collection pass.
                query.moveToPosition(-1)
                // Every collected id already has a list here, so photos are looked up once for all
                // ids.
                dao.fillRecipePhotos(photosByPageId)
                val _result: RequestPageWithPhotos? = if (query.moveToFirst()) {
                    val key: String? = if (query.isNull(keyColumn)) null else query.getString(keyColumn)
                    val pageNumber: Int = query.getInt(pageNumberColumn)
                    val type: String? = if (query.isNull(typeColumn)) null else query.getString(typeColumn)
                    val totalCount: Int = query.getInt(totalCountColumn)
                    // A null filters column passes null into FiltersConverter.toFilters.
                    val tmp: ByteArray? = if (query.isNull(filtersColumn)) null else query.getBlob(filtersColumn)
                    val filters = FiltersConverter.toFilters(tmp)
                    val id: String? = if (query.isNull(idColumn)) null else query.getString(idColumn)
                    // The timestamp is stored as epoch milliseconds, so 1500 becomes an Instant
                    // 1.5 seconds after the epoch. A null value throws, which skips
                    // setTransactionSuccessful.
                    val savedMillis: Long? = if (query.isNull(savedTimestampColumn)) null else query.getLong(savedTimestampColumn)
                    val savedTimestamp: Instant = savedMillis?.let { Instant.ofEpochMilli(it) }
                        ?: throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                    val pageItem = RequestPage(key, pageNumber, type, totalCount, filters, id, savedTimestamp)
                    // Only the first row builds the result, and a missing photo entry gives a
                    // fresh empty list.
                    RequestPageWithPhotos(pageItem, photosByPageId.getOrDefault(query.getString(idColumn), null) ?: ArrayList())
                } else {
                    null
                }
                // The transaction is marked successful only after the result is built. The cursor
                // is closed before the transaction ends.
                database.setTransactionSuccessful()
                return _result
            } finally {
                query.close()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The query is released at garbage collection, not after call returns, so call can run more
     * than once on the same query.
     */
    fun finalize() {
        roomSql.release()
    }
}

/*
 * Reads at most one event row from a Room query inside a transaction and builds an EventRecord
 * from it. call opens a cursor and finds each column by name. It converts the first row, or
 * returns null when there is none. Finally it closes the cursor, releases the query and ends the
 * transaction.
 */
package app.articles2

import android.database.Cursor
import android.os.Bundle
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.AnalyticsBundleConverter
import entities.EventRecord
import java.time.Instant
import java.util.concurrent.Callable

class EventLoader(
    val database: TaggingDao,
    val query: RoomSQLiteQuery
) : Callable<EventRecord?> {

    override fun call(): EventRecord? {
        val db = database.database
        // Room's generated pattern: beginTransaction / setTransactionSuccessful / endTransaction
        db.beginTransaction()
        try {
            val cursor: Cursor = query(db, query, false, null)
            try {
                // If a column is missing, this throws before any row is read, so the transaction
                // ends without being marked successful.
                val idx_type = getColumnIndexOrThrow(cursor, "type")
                val idx_id = getColumnIndexOrThrow(cursor, "id")
                val idx_key = getColumnIndexOrThrow(cursor, "key")
                val idx_event = getColumnIndexOrThrow(cursor, "event")
                val idx_params = getColumnIndexOrThrow(cursor, "params")
                val idx_timestamp = getColumnIndexOrThrow(cursor, "timestamp")
                // Only the first row is used. Any further rows are ignored.
                val result: EventRecord? = if (cursor.moveToFirst()) {
                    val type: String? = if (cursor.isNull(idx_type)) null else cursor.getString(idx_type)
                    val id: String? = if (cursor.isNull(idx_id)) null else cursor.getString(idx_id)
                    val key: String? = if (cursor.isNull(idx_key)) null else cursor.getString(idx_key)
                    val event: String? = if (cursor.isNull(idx_event)) null else cursor.getString(idx_event)
                    // params is stored as a blob, and a null blob is still handed to
                    // AnalyticsBundleConverter.
                    val paramsBytes: ByteArray? = if (cursor.isNull(idx_params)) null else cursor.getBlob(idx_params)
                    val params: Bundle? = AnalyticsBundleConverter.toBundle(paramsBytes)
                    val timestamp: Instant?
                    val _tmp: Long? = if (cursor.isNull(idx_timestamp)) null else cursor.getLong(idx_timestamp)
                    // The timestamp column holds epoch milliseconds. For example, 1500 becomes an
                    // Instant 1.5 seconds after the epoch. A null column stays null at this point.
                    timestamp = _tmp?.let { Instant.ofEpochMilli(it) }
                    EventRecord(
                        type = type,
                        id = id,
                        key = key,
                        event = event,
                        params = params,
                        timestamp = checkNotNull(timestamp) {
                            "Expected non-null java.time.Instant, but it was null."
                        },
                    )
                } else {
                    null
                }
                // This is reached only after the row is fully converted. Any earlier exception
                // leaves the transaction unmarked when endTransaction runs.
                db.setTransactionSuccessful()
                return result
            } finally {
                // Runs even when reading throws, closing the cursor before releasing the query.
                cursor.close()
                query.release()
            }
        } finally {
            db.endTransaction()
        }
    }

}

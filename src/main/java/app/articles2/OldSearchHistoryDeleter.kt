/*
 * Reusable Room statement deleting SearchHistoryItem rows stamped strictly before the bound
 * cutoff, compared as epoch milliseconds.
 */
package app.articles2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class OldSearchHistoryDeleter(database: RoomDatabase) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = "DELETE FROM SearchHistoryItem WHERE timestamp < ?"
}

/*
 * Inserts SearchHistoryItem rows, binding recipeId first and the visit time second.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entities.SearchHistoryItem

internal class SearchHistoryItemInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<SearchHistoryItem>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchHistoryItem` (`recipeId`,`timestamp`) VALUES (?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: SearchHistoryItem) {
    statement.bindLong(1, entity.recipeId.toLong())
    // The time is stored as epoch milliseconds, the unit OldSearchHistoryDeleter compares against;
    // a null timestamp stores NULL.
    val _tmp: Long? = entity.timestamp?.toEpochMilli()
    if (_tmp == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmp)
    }
  }
}

/*
 * Inserts RecipePhotoListCrossRef rows linking a requestPageId string to a photoId, binding the
 * page id (or NULL) first and the photo id second.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entities.RecipePhotoListCrossRef

internal class RecipePhotoListCrossRefInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<RecipePhotoListCrossRef>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RecipePhotoListCrossRef` (`requestPageId`,`photoId`) VALUES (?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: RecipePhotoListCrossRef) {
    val _tmpRequestPageId = entity.requestPageId
    if (_tmpRequestPageId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmpRequestPageId)
    }
    // photoId is widened to Long for binding and is written as given, with no nullif; OR REPLACE
    // overwrites a conflicting pair.
    statement.bindLong(2, entity.photoId.toLong())
  }
}

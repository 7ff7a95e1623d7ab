/*
 * Inserts RecipeListCrossRef rows that pair a requestPageId string with a recipeId, binding the
 * page id (or NULL) first and the recipe id second.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entities.RecipeListCrossRef

internal class RecipeListCrossRefInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<RecipeListCrossRef>(database) {
  /**
   * There is no nullif here, so both values are written exactly as given, and OR REPLACE
   * overwrites a conflicting pair.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RecipeListCrossRef` (`requestPageId`,`recipeId`) VALUES (?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: RecipeListCrossRef) {
    val _tmpRequestPageId = entity.requestPageId
    if (_tmpRequestPageId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmpRequestPageId)
    }
    statement.bindLong(2, entity.recipeId)
  }
}

/*
 * Inserts IngredientGroupEntity rows into RecipeIngredientGroup, binding id, recipeId, a nullable
 * title and order to the four placeholders in column order.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entities.IngredientGroupEntity

internal class RecipeIngredientGroupInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<IngredientGroupEntity>(database) {
  /**
   * An id of 0 becomes NULL through nullif, and a conflicting row is replaced rather than
   * rejected.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RecipeIngredientGroup` (`id`,`recipeId`,`title`,`order`) VALUES (nullif(?, 0),?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: IngredientGroupEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.recipeId)
    val _tmpTitle = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpTitle)
    }
    statement.bindLong(4, entity.order.toLong())
  }
}

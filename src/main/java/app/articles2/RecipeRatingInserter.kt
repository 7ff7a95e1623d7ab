/*
 * Inserts RecipeRating rows keyed by recipeId, writing the rating, a tracked flag and the rating
 * time into four placeholders in column order.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.article2.RecipeRating

internal class RecipeRatingInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<RecipeRating>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RecipeRating` (`recipeId`,`rating`,`tracked`,`timestamp`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: RecipeRating) {
    statement.bindLong(1, entity.recipeId.toLong())
    statement.bindLong(2, entity.rating.toLong())
    // SQLite has no boolean type, so tracked is stored as 1 or 0.
    statement.bindLong(3, if (entity.tracked) 1L else 0L)
    // ratedAt fills the timestamp column as epoch milliseconds, or NULL when absent.
    val _tmp: Long? = entity.ratedAt?.toEpochMilli()
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp)
    }
  }
}

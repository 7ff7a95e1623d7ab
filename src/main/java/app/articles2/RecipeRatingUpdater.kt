/*
 * Reusable Room statement that sets rating and timestamp for a recipe's RecipeRating rows; bind
 * rating, timestamp, then recipeId.
 */
package app.articles2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class RecipeRatingUpdater(database: RoomDatabase) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = "UPDATE RecipeRating SET rating = ?, timestamp = ? WHERE recipeId = ?"
}

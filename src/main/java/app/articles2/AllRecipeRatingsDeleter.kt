/*
 * Holds a reusable Room statement that deletes every row of the RecipeRating table.
 */
package app.articles2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class AllRecipeRatingsDeleter(database: RoomDatabase) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = "DELETE FROM RecipeRating"
}

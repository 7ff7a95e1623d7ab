/*
 * Reusable Room statement that deletes the Recipe rows whose id equals the bound value.
 */
package app.articles2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class RecipeDeleter(database: RoomDatabase) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = "DELETE FROM Recipe WHERE id = ?"
}

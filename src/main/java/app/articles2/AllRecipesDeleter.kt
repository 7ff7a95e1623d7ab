/*
 * Holds a reusable Room statement that removes every row from the Recipe table.
 */
package app.articles2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class AllRecipesDeleter(database: RoomDatabase) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = "DELETE FROM Recipe"
}

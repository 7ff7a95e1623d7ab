/*
 * Reusable Room statement that retitles LightRecipe rows by id; bind the title first, then the id.
 */
package app.articles2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class LightRecipeTitleUpdater(database: RoomDatabase) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = "UPDATE LightRecipe SET title = ? WHERE id = ?"
}

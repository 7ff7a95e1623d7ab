package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.node.TreeNode
import app.node.factory.TreeNodes

class Migration47To48 : Migration(47, 48) {
  private val recipeUpdater = kotlin.jvm.internal.k_2()

  override fun migrate(db: SupportSQLiteDatabase) {
    // The view is dropped first and then recreated with the same definition. Both new columns
    // default to 0, so existing recipes read as not sponsored.
    db.execSqlStatements(
        "DROP VIEW LimitedHistoryTimestamp",
        "ALTER TABLE `Recipe` ADD COLUMN `isSponsored` INTEGER NOT NULL DEFAULT 0",
        "ALTER TABLE `LightRecipe` ADD COLUMN `isSponsored` INTEGER NOT NULL DEFAULT 0",
        "CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")
    val ids: TreeNode<Long> = TreeNodes.factory.empty()
    // Brand user ids are fully read, and the cursor closed, before any update begins.
    val cursor = db.query("SELECT id FROM User WHERE isBrand = 1")
    cursor.use {
      while (it.moveToNext()) {
        ids.add(it.getLong(0))
      }
    }
    // With no brand users, no transaction is opened and the recipe tables keep only the schema
    // change.
    if (!ids.isEmpty()) {
      // Both tables are updated in one transaction, so either both change or neither does.
      db.beginTransaction()
      try {
        with(recipeUpdater) {
          db.i0("LightRecipe", ids)
          db.i0("Recipe", ids)
        }
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  }
}

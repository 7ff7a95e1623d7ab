/*
 * Adds an isSponsored flag to Recipe and LightRecipe, then sets it on every stored recipe whose
 * author is a user with isBrand = 1.
 */
package app.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dbutil.SqlUtils
import org.eclipse.collections.api.factory.primitive.LongSets
import org.eclipse.collections.api.set.primitive.MutableLongSet

class Migration47To48 : Migration(47, 48) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // The view is dropped first and recreated last, around the column additions. The new columns
    // default to 0, so existing rows start unsponsored.
    SqlUtils.execAll(db,
        "DROP VIEW LimitedHistoryTimestamp",
        "ALTER TABLE `Recipe` ADD COLUMN `isSponsored` INTEGER NOT NULL DEFAULT 0",
        "ALTER TABLE `LightRecipe` ADD COLUMN `isSponsored` INTEGER NOT NULL DEFAULT 0",
        "CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")
    val ids: MutableLongSet = LongSets.mutable.empty()
    val cursor = db.query("SELECT id FROM User WHERE isBrand = 1")
    cursor.use {
      while (it.moveToNext()) {
        ids.add(it.getLong(0))
      }
    }
    // With no brand users, both updates are skipped.
    if (!ids.isEmpty()) {
      // Both updates share one transaction, so both tables are flagged or neither is.
      db.beginTransaction()
      try {
        // The recipes of brand users are the sponsored ones.
        val brandIds = ids.toArray().map { it as Any }.toTypedArray()
        // joinToString separates items with ", ", so three ids give IN (?, ?, ?), with each ?
        // bound to one boxed id.
        val placeholders = brandIds.joinToString { "?" }
        db.execSQL("UPDATE `LightRecipe` SET `isSponsored` = 1 WHERE `authorId` IN ($placeholders)", brandIds)
        db.execSQL("UPDATE `Recipe` SET `isSponsored` = 1 WHERE `authorId` IN ($placeholders)", brandIds)
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    }
  }
}

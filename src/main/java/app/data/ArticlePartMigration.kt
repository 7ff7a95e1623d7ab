/*
 * Room migration from schema 43 to 44 that adds an innercontentLength column to DBArticlePart.
 * Existing ids, contents and titles are read into a long-keyed map first. The view is dropped and
 * recreated around the column change. Each entry is then handed through ArticlePartConsumer to
 * ArticlePartInserter inside one transaction.
 */
package app.data

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import org.eclipse.collections.impl.factory.primitive.LongObjectMaps

class ArticlePartMigration(val context: Context) : Migration(43, 44) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // get existing innerContents and innerTitles
        val existingContents = LongObjectMaps.mutable.empty<ArticlePartInfo>()
        // Rows with null innercontent are never read, so the later step sees only rows that had
        // content.
        database.query("SELECT id, innercontent, innertitle FROM `DBArticlePart` WHERE innercontent IS NOT NULL").use {
            val idIndex = it.getColumnIndex("id")
            val contentIndex = it.getColumnIndex("innercontent")
            val titleIndex = it.getColumnIndex("innertitle")
            while (it.moveToNext()) {
                // A null title stays null, while content is non-null because of the WHERE clause.
                existingContents.put(it.getLong(idIndex), ArticlePartInfo(
                    title = if (it.isNull(titleIndex)) null else it.getString(titleIndex),
                    content = it.getString(contentIndex),
                ))
            }
        }

        // drop view
        database.execSQL("DROP VIEW LimitedHistoryTimestamp")
        // add new column innerContentLength
        database.execSQL("ALTER TABLE `DBArticlePart` ADD COLUMN `innercontentLength` INTEGER DEFAULT NULL")
        // re-add view
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")

        // If any update throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // batch back.
        database.beginTransaction()
        try {
            existingContents.forEachKeyValue(ArticlePartConsumer(ArticlePartInserter(database, this)))
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}

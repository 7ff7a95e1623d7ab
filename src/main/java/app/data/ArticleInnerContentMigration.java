/*
 * Moves the schema from version 46 to 47 by reading every article part that has inner content and
 * passing each id and text pair to ArticlePartContentUpdater inside one transaction. All rows are
 * read and the cursor is closed before the transaction opens, so no write runs while the query is
 * still open.
 */
package app.data;

import android.database.Cursor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.io.CloseableKt;
import org.eclipse.collections.api.map.primitive.MutableLongObjectMap;
import org.eclipse.collections.impl.factory.primitive.LongObjectMaps;

public final class ArticleInnerContentMigration extends Migration {
    public static final ArticleInnerContentMigration instance = new ArticleInnerContentMigration();

    public ArticleInnerContentMigration() {
        super(46, 47);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Keyed by part id, so a repeated id would keep the last text read.
        MutableLongObjectMap<String> articlePartInnerContentUpdate = LongObjectMaps.mutable.empty();
        Cursor cursor = database.query("SELECT id, innercontent FROM `DBArticlePart` WHERE innercontent IS NOT NULL");
        try {
            int idColumn = cursor.getColumnIndex("id");
            int innerContentColumn = cursor.getColumnIndex("innercontent");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                String innerContent = cursor.getString(innerContentColumn);
                articlePartInnerContentUpdate.put(id, innerContent);
            }
        } catch (Throwable th) {
            // Close the cursor while passing on the failure
            try {
                // Rethrows the original failure, and closeFinally attaches any error from closing
                // to it as a suppressed exception.
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        CloseableKt.closeFinally(cursor, (Throwable) null);
        // Apply all collected updates in a single transaction
        database.beginTransaction();
        try {
            ArticlePartContentUpdater articlePartContentUpdater = new ArticlePartContentUpdater(database);
            articlePartInnerContentUpdate.forEachKeyValue(new FunctionConsumer((kotlin.jvm.functions.Function2) articlePartContentUpdater));
            // This is skipped if any update throws, so endTransaction rolls every update back.
            // With no rows, the map is empty and the transaction commits nothing.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

package app.data;

import android.database.Cursor;

import com.google.android.gms.internal.ads.uj0;

public final class ArticleInnerContentMigration extends c5.a_2 {
    public static final ArticleInnerContentMigration instance = new ArticleInnerContentMigration();

    public ArticleInnerContentMigration() {
        super(46, 47);
    }

    @Override
    public final void a(g5.c_2 database) {
        y10.c_2 articlePartInnerContentUpdate = r10.d_2.b.empty();
        // Only rows with content are read; a part whose innercontent is null is left untouched.
        Cursor cursor = database.c("SELECT id, innercontent FROM `DBArticlePart` WHERE innercontent IS NOT NULL");
        try {
            int idColumn = cursor.getColumnIndex("id");
            int innerContentColumn = cursor.getColumnIndex("innercontent");
            // Every row is collected first, so no write runs while the cursor is open.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                String innerContent = cursor.getString(innerContentColumn);
                ((k30.e_2) articlePartInnerContentUpdate).i(id, innerContent);
            }
            hw.y_2 unit = hw.y_2.a;
        } catch (Throwable th) {
            // Close the cursor while passing on the failure
            try {
                throw th;
            } finally {
                uj0.e(cursor, th);
            }
        }
        uj0.e(cursor, (Throwable) null);
        // Apply all collected updates in a single transaction
        database.M();
        try {
            // Each collected id and content pair goes through the updater; if one throws, the
            // finally line still runs.
            ArticlePartContentUpdater articlePartContentUpdater = new ArticlePartContentUpdater(database);
            ((k30.e_2) articlePartInnerContentUpdate).a(new FunctionConsumer(articlePartContentUpdater));
            database.W();
        } finally {
            database.b0();
        }
    }
}

/*
 * Room insertion adapter that writes ArticleTagLink objects into TagArticleCrossRef, replacing any
 * existing row on conflict.
 */
package app.articles2;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import wq.ArticleTagLink;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TagArticleCrossRefAdapter extends EntityInsertionAdapter {
    public TagArticleCrossRefAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `TagArticleCrossRef` (`tagId`,`articleId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // The cast throws ClassCastException for anything other than an ArticleTagLink. tagId goes
        // to position 1 and articleId to position 2, matching the column order in createQuery.
        ArticleTagLink crossRef = (ArticleTagLink) obj;
        sqliteStatement.bindLong(1, crossRef.tagId);
        sqliteStatement.bindLong(2, crossRef.articleId);
    }
}

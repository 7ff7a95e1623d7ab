/*
 * Room insertion adapter that writes RecipeTagLink objects into TagRecipeCrossRef, replacing a
 * conflicting row instead of failing.
 */
package app.articles2;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import wq.RecipeTagLink;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TagRecipeCrossRefAdapter extends EntityInsertionAdapter {
    public TagRecipeCrossRefAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `TagRecipeCrossRef` (`tagId`,`recipeId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Any object that is not a RecipeTagLink makes this cast throw. tagId is bound to position
        // 1 and recipeId to position 2, the order used in createQuery.
        RecipeTagLink crossRef = (RecipeTagLink) obj;
        sqliteStatement.bindLong(1, crossRef.tagId);
        sqliteStatement.bindLong(2, crossRef.recipeId);
    }
}

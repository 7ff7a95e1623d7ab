/*
 * A Callable that writes a list through the pagePartArticleCrossRefInsert adapter of a
 * PageDaoImpl, inside a single transaction on that DAO's database, and returns Unit. The dao and
 * list are fixed at construction, so every call writes the same list again.
 */
package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertNoteItemsTask implements Callable {
    public final PageDaoImpl dao;
    public final List items;

    public InsertNoteItemsTask(PageDaoImpl pageDaoImpl, List list) {
        this.dao = pageDaoImpl;
        this.items = list;
    }

    /**
     * Writes through pagePartArticleCrossRefInsert; a throwing write skips
     * setTransactionSuccessful() but still reaches endTransaction() in finally.
     */
    @Override
    public final Object call() {
        PageDaoImpl pageDaoImpl = this.dao;
        androidx.room.RoomDatabase db = pageDaoImpl.__db;
        db.beginTransaction();
        try {
            pageDaoImpl.pagePartArticleCrossRefInsert.insert(items);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}

/*
 * A Callable that writes a list through the pagePartRecipeCrossRefInsert adapter of a PageDaoImpl,
 * inside one transaction on that DAO's database, and returns Unit. The dao and list are fixed at
 * construction, so every invocation of call writes the same list reference again.
 */
package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertVideoItemsTask implements Callable {
    public final PageDaoImpl dao;
    public final List items;

    public InsertVideoItemsTask(PageDaoImpl pageDaoImpl, List list) {
        this.dao = pageDaoImpl;
        this.items = list;
    }

    /**
     * Writes through pagePartRecipeCrossRefInsert; setTransactionSuccessful() follows only a normal
     * return, and endTransaction() runs in finally regardless.
     */
    @Override
    public final Object call() {
        PageDaoImpl pageDaoImpl = this.dao;
        androidx.room.RoomDatabase db = pageDaoImpl.__db;
        db.beginTransaction();
        try {
            pageDaoImpl.pagePartRecipeCrossRefInsert.insert(items);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}

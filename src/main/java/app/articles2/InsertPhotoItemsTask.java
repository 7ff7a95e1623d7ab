/*
 * A Callable that writes a list through the pagePartContentOrderInsert adapter of a PageDaoImpl,
 * inside one transaction on that DAO's __db, and returns Unit once the write is done. The dao and
 * list are kept by reference, so changes made to the list before call runs are what get written.
 */
package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPhotoItemsTask implements Callable {
    public final PageDaoImpl dao;
    public final List items;

    public InsertPhotoItemsTask(PageDaoImpl pageDaoImpl, List list) {
        this.dao = pageDaoImpl;
        this.items = list;
    }

    /**
     * Writes through pagePartContentOrderInsert; endTransaction() runs in finally even when the
     * write throws, setTransactionSuccessful() only after success.
     */
    @Override
    public final Object call() {
        PageDaoImpl pageDaoImpl = this.dao;
        androidx.room.RoomDatabase db = pageDaoImpl.__db;
        db.beginTransaction();
        try {
            pageDaoImpl.pagePartContentOrderInsert.insert(items);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}

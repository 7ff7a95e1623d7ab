package app.articles2;

import wq.PageEntity;

import java.util.concurrent.Callable;

public final class InsertPageTask implements Callable {
    public final PageDaoImpl dao;
    public final PageEntity page;

    public InsertPageTask(PageDaoImpl pageDaoImpl, PageEntity pageEntity) {
        this.dao = pageDaoImpl;
        this.page = pageEntity;
    }

    /**
     * Writes page through pageInsert.insert; endTransaction() runs in the finally whether or not
     * that write throws, setTransactionSuccessful() only on a normal return.
     */
    @Override
    public final Object call() {
        PageDaoImpl pageDaoImpl = this.dao;
        androidx.room.RoomDatabase db = pageDaoImpl.__db;
        db.beginTransaction();
        try {
            pageDaoImpl.pageInsert.insert(page);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}

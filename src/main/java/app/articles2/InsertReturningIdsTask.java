/*
 * Writes a list through pagePartInsert.insertAndReturnIdsArray inside one transaction and returns
 * the row ids, one per item in list order. ids is declared outside the try so it can be returned
 * after endTransaction. A throwing insert propagates before any array is returned.
 */
package app.articles2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertReturningIdsTask implements Callable<long[]> {
    public final PageDaoImpl dao;
    public final List items;

    public InsertReturningIdsTask(PageDaoImpl pageDaoImpl, ArrayList list) {
        this.dao = pageDaoImpl;
        this.items = list;
    }

    @Override
    public final long[] call() {
        PageDaoImpl pageDaoImpl = this.dao;
        androidx.room.RoomDatabase db = pageDaoImpl.__db;
        db.beginTransaction();
        long[] ids;
        try {
            ids = pageDaoImpl.pagePartInsert.insertAndReturnIdsArray(items);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }
}

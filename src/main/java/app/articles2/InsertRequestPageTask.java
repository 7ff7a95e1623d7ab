package app.articles2;

import wq.RequestPage;

import java.util.concurrent.Callable;

public final class InsertRequestPageTask implements Callable {
    public final RequestPageDaoImpl dao;
    public final RequestPage requestPage;

    public InsertRequestPageTask(RequestPageDaoImpl requestPageDaoImpl, RequestPage requestPage) {
        this.dao = requestPageDaoImpl;
        this.requestPage = requestPage;
    }

    /**
     * setTransactionSuccessful() is reached only if the insert returns normally; the finally runs
     * endTransaction() either way, so a throwing insert still reaches it.
     */
    @Override
    public final Object call() {
        RequestPageDaoImpl requestPageDaoImpl = this.dao;
        androidx.room.RoomDatabase db = requestPageDaoImpl.__db;
        db.beginTransaction();
        try {
            requestPageDaoImpl.insertPageStatement.insert(this.requestPage);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}

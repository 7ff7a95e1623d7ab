package app.articles2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPageOrdersTask implements Callable {
    public final RequestPageDaoImpl dao;
    public final List orders;

    public InsertPageOrdersTask(RequestPageDaoImpl requestPageDaoImpl, ArrayList list) {
        this.dao = requestPageDaoImpl;
        this.orders = list;
    }

    /**
     * Writes every order in one call to insert between beginTransaction() and endTransaction();
     * setTransactionSuccessful() is skipped when that call throws.
     */
    @Override
    public final Object call() {
        RequestPageDaoImpl requestPageDaoImpl = this.dao;
        androidx.room.RoomDatabase db = requestPageDaoImpl.__db;
        db.beginTransaction();
        try {
            requestPageDaoImpl.insertOrderStatement.insert(this.orders);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}

package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertUsersTask implements Callable {
    public final RecipeDaoImpl dao;
    public final List items;

    public InsertUsersTask(RecipeDaoImpl recipeDaoImpl, List list) {
        this.dao = recipeDaoImpl;
        this.items = list;
    }

    /**
     * Inserts the whole list through userInsertAdapter.insert; endTransaction() runs in finally
     * even if that throws, setTransactionSuccessful() only on success.
     */
    @Override
    public final Object call() {
        RecipeDaoImpl recipeDaoImpl = this.dao;
        androidx.room.RoomDatabase db = recipeDaoImpl.__db;
        db.beginTransaction();
        try {
            recipeDaoImpl.userInsertAdapter.insert(items);
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}

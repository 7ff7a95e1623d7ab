/*
 * Runs the DAO's shared deleteAllStatement inside a transaction and returns Unit. No parameters
 * are bound to the statement here.
 */
package app.articles2;

import java.util.concurrent.Callable;

public final class DeleteAllTask implements Callable {
    public final FavoriteDaoImpl dao;

    public DeleteAllTask(FavoriteDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        androidx.room.SharedSQLiteStatement deleteAllStatement = dao.deleteAllStatement;
        // The statement is acquired before the transaction opens. It is released in finally after
        // endTransaction, so it goes back to deleteAllStatement whether or not the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }
}

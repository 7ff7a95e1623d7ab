/*
 * Inserts the given list through the DAO's insertAdapter inside one database transaction and
 * returns Unit on commit.
 */
package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListInsertTask implements Callable {
    public final FavoriteDaoImpl dao;
    public final List tags;

    public ListInsertTask(FavoriteDaoImpl dao, List tags) {
        this.dao = dao;
        this.tags = tags;
    }

    @Override
    public final Object call() {
        // A failure in insert leaves the transaction unmarked, so endTransaction in finally rolls
        // the batch back.
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.tags);
            this.dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

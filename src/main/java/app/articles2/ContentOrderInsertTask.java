/*
 * Inserts a list of TagContentOrder objects through the DAO's contentOrderAdapter inside one
 * database transaction and returns Unit once it commits.
 */
package app.articles2;

import kotlin.Unit;
import java.util.List;
import java.util.concurrent.Callable;

public final class ContentOrderInsertTask implements Callable {
    public final TagDao dao;
    public final List tags;

    public ContentOrderInsertTask(TagDao dao, List tags) {
        this.dao = dao;
        this.tags = tags;
    }

    @Override
    public final Object call() {
        // A throw from the adapter skips setTransactionSuccessful, so endTransaction in finally
        // rolls back the whole batch.
        this.dao.database.beginTransaction();
        try {
            this.dao.contentOrderAdapter.insert(this.tags);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

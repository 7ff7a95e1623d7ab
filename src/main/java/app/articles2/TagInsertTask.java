/*
 * Inserts the given tags through the DAO's tagAdapter in one database transaction and returns Unit
 * once it commits.
 */
package app.articles2;

import kotlin.Unit;
import java.util.List;
import java.util.concurrent.Callable;

public final class TagInsertTask implements Callable {
    public final TagDao tagDao;
    public final List tags;

    public TagInsertTask(TagDao tagDao, List tags) {
        this.tagDao = tagDao;
        this.tags = tags;
    }

    @Override
    public final Object call() {
        // If tagAdapter throws, the transaction is ended without being marked successful, so none
        // of the tags are kept.
        this.tagDao.database.beginTransaction();
        try {
            this.tagDao.tagAdapter.insert(this.tags);
            this.tagDao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.tagDao.database.endTransaction();
        }
    }
}

/*
 * Inserts tag-to-recipe link objects through the DAO's recipeCrossRefAdapter in one database
 * transaction and returns Unit once it commits.
 */
package app.articles2;

import kotlin.Unit;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecipeCrossRefInsertTask implements Callable {
    public final TagDao dao;
    public final List tags;

    public RecipeCrossRefInsertTask(TagDao dao, List tags) {
        this.dao = dao;
        this.tags = tags;
    }

    @Override
    public final Object call() {
        // An exception from insert skips setTransactionSuccessful, so endTransaction rolls back
        // every link in the list.
        this.dao.database.beginTransaction();
        try {
            this.dao.recipeCrossRefAdapter.insert(this.tags);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}

/*
 * Inserts the given list through the DAO's ingredientAdapter inside one database transaction and
 * returns Unit when it commits.
 */
package app.articles2;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SourceInsertTask implements Callable {
    public final RecipeDaoImpl repository;
    public final List tags;

    /**
     * The constructor takes an ArrayList while the field is typed as List, so callers must pass an
     * ArrayList.
     */
    public SourceInsertTask(RecipeDaoImpl repository, ArrayList tags) {
        this.repository = repository;
        this.tags = tags;
    }

    @Override
    public final Object call() {
        // If insert throws, endTransaction in finally runs on an unmarked transaction, and nothing
        // from the list is kept.
        this.repository.database.beginTransaction();
        try {
            this.repository.ingredientAdapter.insert(this.tags);
            this.repository.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.repository.database.endTransaction();
        }
    }
}

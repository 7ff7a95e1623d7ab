/*
 * Inserts the given items through the DAO's lightArticleInsertAdapter inside one transaction on
 * __db and returns Unit when it commits.
 */
package app.articles2;

import kotlin.Unit;
import java.util.List;
import java.util.concurrent.Callable;

public final class ItemInsertTask implements Callable {
    public final ArticleDaoImpl repository;
    public final List items;

    public ItemInsertTask(ArticleDaoImpl repository, List items) {
        this.repository = repository;
        this.items = items;
    }

    @Override
    public final Object call() {
        // If insert throws, finally ends the transaction without it being marked successful, so
        // none of the items stay written.
        this.repository.__db.beginTransaction();
        try {
            this.repository.lightArticleInsertAdapter.insert(this.items);
            this.repository.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.repository.__db.endTransaction();
        }
    }
}

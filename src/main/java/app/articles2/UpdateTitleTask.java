/*
 * Binds a possibly null name and a timestamp to the DAO's shared titleUpdateAdapter statement,
 * executes it inside a transaction and returns Unit.
 */
package app.articles2;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class UpdateTitleTask implements Callable {
    public final RecipeDaoImpl repository;
    public final String name;
    public final long timestamp;

    public UpdateTitleTask(RecipeDaoImpl repository, String name, long timestamp) {
        this.repository = repository;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        // Parameters are bound before execution starts. The statement is handed back to
        // titleUpdateAdapter in finally, after the closing call, even when execution throws.
        SharedSQLiteStatement titleUpdateAdapter = repository.titleUpdateAdapter;
        SupportSQLiteStatement stmt = titleUpdateAdapter.acquire();
        String name = this.name;
        // A null name is bound as SQL NULL at position 1, and any other value is bound as text.
        if (name == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, name);
        }
        // The timestamp fills position 2, after the name, in the order the shared statement
        // expects.
        stmt.bindLong(2, this.timestamp);
        repository.database.beginTransaction();
        try {
            // If the update throws, setTransactionSuccessful is skipped, so endTransaction rolls
            // the change back before the statement is released.
            stmt.executeUpdateDelete();
            repository.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            repository.database.endTransaction();
            titleUpdateAdapter.release(stmt);
        }
    }
}

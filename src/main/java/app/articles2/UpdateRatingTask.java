/*
 * Binds a status, an optional time and a value to the DAO's shared ratingUpdateAdapter statement,
 * executes it in a transaction and returns Unit. The statement is acquired and bound before the
 * transaction begins. It is released in finally after endTransaction, even when the update throws.
 */
package app.articles2;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.time.Instant;
import java.util.concurrent.Callable;

public final class UpdateRatingTask implements Callable {
    public final RecipeDaoImpl repository;
    public final int status;
    public final Instant date;
    public final long value;

    public UpdateRatingTask(RecipeDaoImpl repository, int status, Instant date, long value) {
        this.repository = repository;
        this.status = status;
        this.date = date;
        this.value = value;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement ratingUpdateAdapter = repository.ratingUpdateAdapter;
        SupportSQLiteStatement stmt = ratingUpdateAdapter.acquire();
        // Parameter 1 takes the status, widened from int to long.
        stmt.bindLong(1, this.status);
        Instant date = this.date;

        Long millis = null;
        // A null Instant becomes SQL NULL in parameter 2; otherwise the time is stored as epoch
        // milliseconds. For example, one and a half seconds after the epoch becomes 1500.
        if (date != null) {
            millis = date.toEpochMilli();
        }

        if (millis == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, millis);
        }

        stmt.bindLong(3, this.value);
        repository.database.beginTransaction();
        try {
            // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the change back.
            stmt.executeUpdateDelete();
            repository.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            repository.database.endTransaction();
            ratingUpdateAdapter.release(stmt);
        }
    }
}

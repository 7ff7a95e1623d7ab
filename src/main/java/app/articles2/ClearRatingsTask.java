package app.articles2;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class ClearRatingsTask implements Callable {
    public final RecipeDaoImpl repository;

    public ClearRatingsTask(RecipeDaoImpl repository) {
        this.repository = repository;
    }

    @Override
    public final Object call() {
        // The statement takes no parameters. It is handed back to ratingsDeleteAdapter in finally,
        // after the closing call, whether or not execution throws.
        SharedSQLiteStatement ratingsDeleteAdapter = repository.ratingsDeleteAdapter;
        SupportSQLiteStatement stmt = ratingsDeleteAdapter.acquire();
        repository.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            repository.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            repository.database.endTransaction();
            ratingsDeleteAdapter.release(stmt);
        }
    }
}

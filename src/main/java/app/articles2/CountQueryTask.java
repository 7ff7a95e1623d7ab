/*
 * Runs the query through xj_2.s on the DAO's database and returns the first column of the first
 * row as an int, or 0 when the cursor has no rows.
 */
package app.articles2;

import android.database.Cursor;
import b5.g0_2;
import com.google.android.gms.internal.ads.xj_2;
import java.util.concurrent.Callable;

public final class CountQueryTask implements Callable {
    public final RecipeDaoImpl repository;
    public final g0_2 query;

    public CountQueryTask(RecipeDaoImpl repository, g0_2 query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = xj_2.s(repository.database, query, false);

        try {
            int result = 0;
            // Only the first row is read, and any later rows are ignored.
            if (cursor.moveToFirst()) result = cursor.getInt(0);

            return result;
        } finally {
            // The cursor is closed and then query.d() is called, and both happen even if reading
            // throws.
            cursor.close();
            query.d();
        }
    }
}

/*
 * Runs the query through xj_2.s on the DAO's database and returns the first column of every row as
 * a long array, in cursor order.
 */
package app.articles2;

import android.database.Cursor;
import b5.g0_2;
import com.google.android.gms.internal.ads.xj_2;
import java.util.concurrent.Callable;

public final class IdQueryTask implements Callable<long[]> {
    public final RecipeDaoImpl repository;
    public final g0_2 query;

    public IdQueryTask(RecipeDaoImpl repository, g0_2 query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public final long[] call() {
        Cursor cursor = xj_2.s(repository.database, query, false);
        try {
            // The array is sized by getCount before iteration, so zero rows give an empty array,
            // and the row at cursor position n lands in slot n.
            long[] results = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                results[i] = cursor.getLong(0);
            }
            return results;

        } finally {
            // The cursor is closed and then query.d() is called, even if reading a column throws.
            cursor.close();
            query.d();
        }
    }
}

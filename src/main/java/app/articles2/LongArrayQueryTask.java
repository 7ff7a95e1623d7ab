/*
 * Runs the query through xj_2.s on the owning DAO's database, reads the first column of every row
 * into a long array and returns that array.
 */
package app.articles2;

import android.database.Cursor;
import b5.g0_2;
import com.google.android.gms.internal.ads.xj_2;
import java.util.concurrent.Callable;

public final class LongArrayQueryTask implements Callable<long[]> {
    public final FavoriteDaoImpl owner;
    public final g0_2 query;

    public LongArrayQueryTask(FavoriteDaoImpl owner, g0_2 query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final long[] call() {
        Cursor cursor = xj_2.s(this.owner.database, this.query, false);
        try {
            // getCount fixes the array length up front, and each moveToNext fills the next slot
            // starting from 0. An empty result therefore returns a zero-length array.
            long[] results = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                results[i] = cursor.getLong(0);
            }
            return results;
        } finally {
            // The cursor is closed and query.d() is called in finally, also when reading a column
            // throws.
            cursor.close();
            this.query.d();
        }
    }
}

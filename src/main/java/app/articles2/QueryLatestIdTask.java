/*
 * Reads only column 0 of the first row from a cursor over the owner's db and returns it as a Long,
 * or null.
 */
package app.articles2;

import android.database.Cursor;
import b5.g0_2;
import com.google.android.gms.internal.ads.xj_2;

import java.util.concurrent.Callable;

public final class QueryLatestIdTask implements Callable {
  public QueryLatestIdTask(final SearchDaoImpl owner, final g0_2 query) {
    this.owner = owner;
    this.query = query;
  }

  public final SearchDaoImpl owner;

  public final g0_2 query;

  @Override
  public final Object call() {
    final Cursor _cursor = xj_2.s(owner.db, query, false);
    try {
      Long result = null;
      if (_cursor.moveToFirst()) {
        // A NULL column yields value 0 but leaves result null, so a row holding NULL and an empty
        // cursor both return null, while a row holding 42 returns 42L.
        long value = _cursor.isNull(0) ? 0 : _cursor.getLong(0);
        if (!_cursor.isNull(0)) {
          result = Long.valueOf(value);
        }
      }
      return result;
    } finally {
      // The cursor is closed and query.d() runs even when reading throws.
      _cursor.close();
      query.d();
    }
  }
}

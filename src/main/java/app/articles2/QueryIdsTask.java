package app.articles2;

import android.database.Cursor;
import b5.g0_2;
import com.google.android.gms.internal.ads.xj_2;

import java.util.concurrent.Callable;

public final class QueryIdsTask implements Callable<long[]> {
  public QueryIdsTask(final FavoriteDaoImpl owner, final g0_2 query) {
    this.owner = owner;
    this.query = query;
  }

  public final FavoriteDaoImpl owner;

  public final g0_2 query;

  @Override
  public final long[] call() {
    final Cursor _cursor = xj_2.s(owner.database, query, false);
    try {
      // Sized to the row count and filled in cursor order from the first column; no rows gives an
      // empty array, never null.
      long[] _result = new long[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final long _item;
        _item = _cursor.getLong(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      query.d();
    }
  }
}

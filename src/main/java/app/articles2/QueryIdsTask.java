/*
 * Runs a prepared Room query against the owner's database and collects column 0 of every row into
 * a long[].
 */
package app.articles2;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QueryIdsTask implements Callable<long[]> {
  public QueryIdsTask(final FavoriteDaoImpl owner, final RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }

  public final FavoriteDaoImpl owner;

  public final RoomSQLiteQuery query;

  @Override
  public final long[] call() {
    final Cursor _cursor = DBUtil.query(owner.database, query, false, null);
    try {
      // The array is sized from getCount() up front: three rows give long[3], filled as _result[0]
      // through _result[2], and an empty result gives an empty array.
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
      // The cursor is closed and the query released after this single run, whether reading
      // succeeded or threw.
      _cursor.close();
      query.release();
    }
  }
}

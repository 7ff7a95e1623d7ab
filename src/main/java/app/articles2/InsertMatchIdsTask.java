package app.articles2;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertMatchIdsTask implements Callable<long[]> {
  public InsertMatchIdsTask(final ArticleDaoImpl owner, final ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public final ArticleDaoImpl owner;

  public final List items;

  @Override
  public final long[] call() {
    final RoomDatabase __db = owner.__db;
    __db.beginTransaction();
    try {
      // The result comes from insertAndReturnIdsArray(items) and is returned only after
      // setTransactionSuccessful() runs; on an exception nothing is returned.
      final long[] _result = owner.partInsertAdapter.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}

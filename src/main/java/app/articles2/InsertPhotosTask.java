package app.articles2;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPhotosTask implements Callable<long[]> {
  public InsertPhotosTask(final RecipeDaoImpl owner, final List items) {
    this.owner = owner;
    this.items = items;
  }

  public final RecipeDaoImpl owner;

  public final List items;

  @Override
  public final long[] call() {
    final RoomDatabase __db = owner._db;
    __db.beginTransaction();
    try {
      // If insertAndReturnIdsArray(items) throws, setTransactionSuccessful() is skipped and the
      // exception propagates after endTransaction() runs in the finally.
      final long[] _result = owner.photoInsertAdapter.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}

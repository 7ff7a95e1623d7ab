package app.articles2;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPhotoCrossRefsTask implements Callable {
  public InsertPhotoCrossRefsTask(final RecipeDaoImpl owner, final ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public final RecipeDaoImpl owner;

  public final List items;

  @Override
  public final Object call() {
    final RoomDatabase __db = owner._db;
    __db.beginTransaction();
    try {
      // One insert call covers every item; an exception here skips setTransactionSuccessful() and
      // propagates after endTransaction() has run.
      owner.photoListCrossRefInsertAdapter.insert(items);
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}

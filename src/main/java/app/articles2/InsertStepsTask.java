package app.articles2;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertStepsTask implements Callable {
  public InsertStepsTask(final RecipeDaoImpl owner, final ArrayList items) {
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
      // The whole list goes through one insert call; setTransactionSuccessful() is skipped on an
      // exception, while endTransaction() in the finally still runs.
      owner.stepInsertAdapter.insert(items);
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}

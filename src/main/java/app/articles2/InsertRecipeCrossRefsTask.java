package app.articles2;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertRecipeCrossRefsTask implements Callable {
  public InsertRecipeCrossRefsTask(final RecipeDaoImpl owner, final ArrayList items) {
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
      // A single insert call covers the whole list; setTransactionSuccessful() is skipped if it
      // throws, and endTransaction() in the finally still runs.
      owner.listCrossRefInsertAdapter.insert(items);
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}

package app.articles2;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reached only if insert(items) returns normally; if it throws, setTransactionSuccessful() is
 * skipped and endTransaction() below still runs.
 */
public final class ReplaceRecipeListTask implements Callable {
  public ReplaceRecipeListTask(final PageDaoImpl owner, final List items) {
    this.owner = owner;
    this.items = items;
  }

  public final PageDaoImpl owner;

  public final List items;

  @Override
  public final Object call() {
    final RoomDatabase __db = owner.__db;
    __db.beginTransaction();
    try {
      owner.pagePartTagCrossRefInsert.insert(items);
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}

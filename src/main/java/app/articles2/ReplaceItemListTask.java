package app.articles2;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceItemListTask implements Callable {
  public ReplaceItemListTask(final PageDaoImpl owner, final List items) {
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
      owner.pagePartCtaTagCrossRefInsert.insert(items);
      // Skipped if insert(items) throws; the finally block still calls endTransaction(), so the
      // beginTransaction() above is always matched.
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}

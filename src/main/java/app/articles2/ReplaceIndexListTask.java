/*
 * Inserts a list through the owner's lightRecipeInsertAdapter inside one Room transaction and
 * returns Unit.INSTANCE.
 */
package app.articles2;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceIndexListTask implements Callable {
  public ReplaceIndexListTask(final RecipeDaoImpl owner, final List items) {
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
      // Shares lightRecipeInsertAdapter with InsertLightRecipeTask, which inserts one item; here
      // insert takes the list.
      owner.lightRecipeInsertAdapter.insert(items);
      // The transaction is marked successful only after the insert returns; otherwise
      // endTransaction() rolls back the whole list and the exception propagates.
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}

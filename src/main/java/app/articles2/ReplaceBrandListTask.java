/*
 * Inserts a list through the owner's partPhotoInsertAdapter inside one Room transaction and
 * returns Unit.INSTANCE. Either the whole insert call is committed or the transaction ends without
 * being marked successful.
 */
package app.articles2;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceBrandListTask implements Callable {
  public ReplaceBrandListTask(final ArticleDaoImpl owner, final ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public final ArticleDaoImpl owner;

  public final List items;

  @Override
  public final Object call() {
    final RoomDatabase __db = owner.__db;
    // beginTransaction() sits before the try, so endTransaction() runs only once a transaction has
    // actually been opened.
    __db.beginTransaction();
    try {
      owner.partPhotoInsertAdapter.insert(items);
      // Reached only if insert(items) returns normally; otherwise the exception propagates after
      // endTransaction() runs below.
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}

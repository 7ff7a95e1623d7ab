package app.articles2;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertEquipmentTask implements Callable {
  public InsertEquipmentTask(final RecipeDaoImpl owner, final ArrayList items) {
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
      // All items are handled in a single insert call; an exception skips
      // setTransactionSuccessful() but still runs endTransaction() below.
      owner.equipmentInsertAdapter.insert(items);
      __db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}

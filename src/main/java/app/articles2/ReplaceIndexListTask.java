package app.articles2;

import b5.b0_2;
import hw.y_2;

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
    final b0_2 __db = owner._db;
    __db.c();
    try {
      // Shares timestampAdapter with InsertLightRecipeTask, which calls e on one item; here f
      // takes the list.
      owner.timestampAdapter.f(items);
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

package app.articles2;

import b5.b0_2;
import hw.y_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceOfflineListTask implements Callable {
  public ReplaceOfflineListTask(final RecipeDaoImpl owner, final ArrayList items) {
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
      // One f call covers every item; an exception here skips r() and propagates after m() has
      // run.
      owner.photoAdapter.f(items);
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

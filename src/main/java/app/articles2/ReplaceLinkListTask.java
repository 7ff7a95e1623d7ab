package app.articles2;

import b5.b0_2;
import hw.y_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceLinkListTask implements Callable {
  public ReplaceLinkListTask(final RecipeDaoImpl owner, final ArrayList items) {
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
      // A single f call covers the whole list; r() is skipped if it throws, and m() in the finally
      // still runs.
      owner.requestPageAdapter.f(items);
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

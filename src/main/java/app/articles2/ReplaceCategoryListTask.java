/*
 * Passes the whole item list to the owner's highlightRecipeInsertAdapter in one f(items) call
 * between the owner _db's c() and m() calls, returning y_2.a.
 */
package app.articles2;

import b5.b0_2;
import hw.y_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceCategoryListTask implements Callable {
  public ReplaceCategoryListTask(final DaldaLorDao2 owner, final ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public final DaldaLorDao2 owner;

  public final List items;

  @Override
  public final Object call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      owner.highlightRecipeInsertAdapter.f(items);
      // Skipped if f(items) throws; m() in the finally runs on both paths.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

/*
 * Passes the whole item list to the owner's categoryListCrossRefInsertionAdapter in one f(items)
 * call between the owner db's c() and m() calls.
 */
package app.articles2;

import b5.b0_2;
import hw.y_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceTermListTask implements Callable {
  public ReplaceTermListTask(final SearchDaoImpl owner, final List items) {
    this.owner = owner;
    this.items = items;
  }

  public final SearchDaoImpl owner;

  public final List items;

  @Override
  public final Object call() {
    final b0_2 __db = owner.db;
    __db.c();
    try {
      owner.categoryListCrossRefInsertionAdapter.f(items);
      // Skipped if f(items) throws; m() still runs in the finally.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

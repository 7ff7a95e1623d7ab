/*
 * Hands the whole item list to the owner's searchHistoryAdapter in one g(items) call and returns
 * the long[] it yields.
 */
package app.articles2;

import b5.b0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertIdsTask implements Callable<long[]> {
  public InsertIdsTask(final RecipeDaoImpl owner, final ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public final RecipeDaoImpl owner;

  public final List items;

  @Override
  public final long[] call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      final long[] _result = owner.searchHistoryAdapter.g(items);
      // The array is returned only after r() completes; if g or r throws, m() runs and the
      // exception propagates.
      __db.r();
      return _result;
    } finally {
      __db.m();
    }
  }
}

package app.articles2;

import b5.b0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertMatchIdsTask implements Callable<long[]> {
  public InsertMatchIdsTask(final ArticleDao2 owner, final ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public final ArticleDao2 owner;

  public final List items;

  @Override
  public final long[] call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      // The result comes from g(items) and is returned only after r() runs; on an exception
      // nothing is returned.
      final long[] _result = owner.articleUpdater.g(items);
      __db.r();
      return _result;
    } finally {
      __db.m();
    }
  }
}

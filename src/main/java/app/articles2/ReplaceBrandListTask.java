package app.articles2;

import b5.b0_2;
import hw.y_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceBrandListTask implements Callable {
  public ReplaceBrandListTask(final ArticleDao2 owner, final ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  public final ArticleDao2 owner;

  public final List items;

  @Override
  public final Object call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      owner.requestPageInserter.f(items);
      // Reached only if f(items) returns normally; otherwise the exception propagates after m()
      // runs below.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

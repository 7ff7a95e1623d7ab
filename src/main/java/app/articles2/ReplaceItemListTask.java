package app.articles2;

import b5.b0_2;
import hw.y_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceItemListTask implements Callable {
  public ReplaceItemListTask(final PageDaoImpl owner, final List items) {
    this.owner = owner;
    this.items = items;
  }

  public final PageDaoImpl owner;

  public final List items;

  @Override
  public final Object call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      owner.pagePartCtaTagCrossRefInsert.f(items);
      // Skipped if f(items) throws; the finally block still calls m(), so the c() above is always
      // matched.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

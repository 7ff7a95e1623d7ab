package app.articles2;

import b5.b0_2;
import hw.y_2;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reached only if f(items) returns normally; if it throws, r() is skipped and m() below still
 * runs.
 */
public final class ReplaceRecipeListTask implements Callable {
  public ReplaceRecipeListTask(final PageDaoImpl owner, final List items) {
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
      owner.pagePartTagCrossRefInsert.f(items);
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

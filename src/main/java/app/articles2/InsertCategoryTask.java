/*
 * Passes one SearchTermsCategory to the owner's termsCategoryUpdateAdapter between the owner db's
 * c() and m() calls, then returns y_2.a.
 */
package app.articles2;

import b5.b0_2;
import com.gardenor.food.model.SearchTermsCategory;
import hw.y_2;

import java.util.concurrent.Callable;

public final class InsertCategoryTask implements Callable {
  public InsertCategoryTask(final SearchDaoImpl owner, final SearchTermsCategory category) {
    this.owner = owner;
    this.category = category;
  }

  public final SearchDaoImpl owner;

  public final SearchTermsCategory category;

  @Override
  public final Object call() {
    final b0_2 __db = owner.db;
    __db.c();
    try {
      owner.termsCategoryUpdateAdapter.e(category);
      // Skipped if e(category) throws; m() in the finally still runs.
      __db.r();
      return y_2.a;
    } finally {
      __db.m();
    }
  }
}

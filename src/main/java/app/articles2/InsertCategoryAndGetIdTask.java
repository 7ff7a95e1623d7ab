/*
 * Inserts one SearchTermsCategory through the owner's termsCategoryInsertionAdapter and returns
 * the long from the bound statement's N0(), with the work placed between the owner db's c() and
 * m() calls.
 */
package app.articles2;

import b5.b0_2;
import com.gardenor.food.model.SearchTermsCategory;

import java.util.concurrent.Callable;

public final class InsertCategoryAndGetIdTask implements Callable {
  public InsertCategoryAndGetIdTask(final SearchDaoImpl owner, final SearchTermsCategory category) {
    this.owner = owner;
    this.category = category;
  }

  public final SearchDaoImpl owner;

  public final SearchTermsCategory category;

  @Override
  public final Object call() {
    final SearchDaoImpl owner = this.owner;
    final b0_2 __db = owner.db;
    __db.c();
    try {
      final SearchDaoImpl.CategoryInsertionAdapter adapter = owner.termsCategoryInsertionAdapter;
      final SearchTermsCategory category = this.category;
      // Acquire a statement, bind the category, run the insert and hand the statement back.
      final f5.f statement = adapter.a();
      final long _result;
      try {
        adapter.d(statement, category);
        _result = statement.N0();
      } finally {
        adapter.c(statement);
      }
      // Reached only if the inner block did not throw, and only after the statement has gone back
      // to the adapter; m() in the outer finally runs either way.
      __db.r();
      // The long is autoboxed to Long to fit the raw Callable's Object return.
      return _result;
    } finally {
      __db.m();
    }
  }
}

/*
 * Inserts one BrandChannelSection2 through the owner's section adapter and returns the long that
 * the bound statement's N0() yields, boxed as the Callable's Object result.
 */
package app.articles2;

import b5.b0_2;
import entity.BrandChannelSection2;

import java.util.concurrent.Callable;

public final class InsertAndGetIdTask implements Callable {
  public InsertAndGetIdTask(final DaldaLorDao2 owner, final BrandChannelSection2 item) {
    this.owner = owner;
    this.item = item;
  }

  public final DaldaLorDao2 owner;

  public final BrandChannelSection2 item;

  @Override
  public final Object call() {
    final b0_2 __db = owner._db;
    __db.c();
    try {
      final DaldaLorDao2.SectionInsertAdapter adapter = owner.daldaLorSectionInsertAdapter;
      final BrandChannelSection2 item = this.item;
      // Acquire a statement, bind the item, run the insert and hand the statement back.
      final f5.f statement = adapter.a();
      final long _result;
      try {
        adapter.d(statement, item);
        _result = statement.N0();
      } finally {
        adapter.c(statement);
      }
      // Reached only when binding and N0() return normally; m() in the outer finally runs on every
      // path, after the statement has been handed back.
      __db.r();
      return _result;
    } finally {
      __db.m();
    }
  }
}

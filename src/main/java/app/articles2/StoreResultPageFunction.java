/*
 * When invoked with a completion object, forwards the captured SearchDaoImpl and ResultPage to the
 * static SearchDao.insertResultPage and returns that call's result.
 */
package app.articles2;

import com.gardenor.food.model.ResultPage;

public final class StoreResultPageFunction implements uw.l_2 {
  public StoreResultPageFunction(final SearchDaoImpl owner, final ResultPage page) {
    this.owner = owner;
    this.page = page;
  }

  public final SearchDaoImpl owner;

  public final ResultPage page;

  @Override
  public final Object invoke(final Object o) {
    // An argument that is not an mw.d_2 throws ClassCastException here, before any store call
    // runs.
    final mw.d_2 $completion = (mw.d_2) o;
    final SearchDaoImpl this_$iv = owner;
    return SearchDao.insertResultPage(this_$iv, this.page, $completion);
  }
}

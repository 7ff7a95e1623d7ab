/*
 * Captures a dao, a request key and a trends page. When invoked with a Continuation, it forwards
 * all three plus that continuation to the static ArticleDao.storeTrendsPage and returns that
 * call's result unchanged.
 */
package app.articles2;

import com.gardenor.food.model.ResultTrendsPage;
import com.gardenor.food.store.FixedDataRequestKey;
import com.gardenor.food.store.RequestKey;

public final class StoreTrendsPageFunction implements kotlin.jvm.functions.Function1 {
  public StoreTrendsPageFunction(final ArticleDaoImpl dao, final FixedDataRequestKey key, final ResultTrendsPage page) {
    this.dao = dao;
    this.key = key;
    this.page = page;
  }

  public final ArticleDaoImpl dao;

  /**
   * Declared as the wider RequestKey type, although the constructor accepts only a
   * FixedDataRequestKey.
   */
  public final RequestKey key;

  public final ResultTrendsPage page;

  @Override
  public final Object invoke(final Object o) {
    // The argument must be an kotlin.coroutines.Continuation; anything else throws ClassCastException here, before the
    // store call runs.
    final kotlin.coroutines.Continuation $completion = (kotlin.coroutines.Continuation) o;
    final ArticleDaoImpl this_$iv = dao;
    // The captured fields are read at each invoke, so repeated invocations store the same key and
    // page again.
    return ArticleDao.storeTrendsPage(this_$iv, this.key, page, $completion);
  }
}

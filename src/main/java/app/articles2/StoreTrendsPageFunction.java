package app.articles2;

import com.gardenor.food.model.ResultTrendsPage;
import com.gardenor.food.store.FixedDataRequestKey;
import com.gardenor.food.store.RequestKey;

public final class StoreTrendsPageFunction implements uw.l_2 {
  public StoreTrendsPageFunction(final ArticleDao2 dao, final FixedDataRequestKey key, final ResultTrendsPage page) {
    this.dao = dao;
    this.key = key;
    this.page = page;
  }

  public final ArticleDao2 dao;

  public final RequestKey key;

  public final ResultTrendsPage page;

  @Override
  public final Object invoke(final Object o) {
    // The argument must be an mw.d_2; anything else throws ClassCastException here, before the
    // store call runs.
    final mw.d_2 $completion = (mw.d_2) o;
    final ArticleDao2 this_$iv = dao;
    return ArticleDao.storeTrendsPage(this_$iv, this.key, page, $completion);
  }
}

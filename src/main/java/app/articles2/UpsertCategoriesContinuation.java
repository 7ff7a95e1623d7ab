/*
 * Holds public fields that SearchDao.upsertCategories$suspendImpl can read and write, and
 * re-enters that method with itself and the captured dao each time invokeSuspend runs.
 */
package app.articles2;

import java.util.Iterator;

@ow.e_2(
    f = "SearchDao.kt",
    l = {59, 61, 63},
    m = "upsertCategories$suspendImpl",
    c = "com.gardenor.food.db.dao.SearchDao")
public final class UpsertCategoriesContinuation extends ow.c_2 {
  public SearchDao L$3;

  public long[] L$0;

  public Iterator L$1;

  public Object L$2;

  public long[] L$4;

  public int I$0;

  public int I$1;

  public Object result;

  public int label;

  public final SearchDao dao;

  public UpsertCategoriesContinuation(final SearchDao dao, final mw.d_2<? super UpsertCategoriesContinuation> $completion) {
    super($completion);
    this.dao = dao;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The result is stored first so the re-entered method can read it; setting the top bit leaves
    // the lower bits of label unchanged.
    this.label |= 0x80000000;
    return SearchDao.upsertCategories$suspendImpl(dao, null, this);
  }
}

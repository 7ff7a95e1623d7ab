/*
 * Declares, with no bodies, the search storage operations a concrete subclass must supply. Most
 * take a continuation-style last argument and return Object, while observeCategories and
 * observeExists return Flow streams instead. No shared state or call order is fixed here; each
 * subclass decides how every call reaches storage.
 */
package app.articles2;

import entity.SearchEntry;
import entity.SearchResultCrossRef;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public abstract class BaseSearchDao {
  public abstract Object upsertSearchData(SearchDataContinuation continuation);

  public abstract Object deleteById(long id, mw.d_2<? super hw.y_2> $completion);

  public abstract Object deleteByIds(long[] ids, ResultsUpdateContinuation continuation);

  public abstract Object upsertCategory(CategoryUpdateContinuation continuation);

  public abstract Object upsertResults(ResultsUpdateContinuation continuation);

  /**
   * Unlike the other methods, the continuation comes before the extra argument here, so callers
   * must pass it first.
   */
  public abstract Object insertSearchTerm(ow.c_2 continuation, boolean flag);

  public abstract Object getCategoryById(long id, CategoryLoadContinuation continuation);

  public abstract Flow<List<SearchEntry>> observeCategories();

  public abstract Flow<Boolean> observeExists(long id);

  public abstract Object insertIds(long[] ids, mw.d_2<? super long[]> $completion);

  public abstract Object replaceAll(ResultsUpdateContinuation continuation);

  public abstract Object updateRecord(SearchResultCrossRef record, mw.d_2<? super hw.y_2> $completion);

  public abstract Object queryPage(v10.d_2 page, ow.c_2 continuation);

  public abstract Object existsById(long id, mw.d_2<? super Boolean> $completion);
}

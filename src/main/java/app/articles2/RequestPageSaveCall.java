package app.articles2;

import com.gardenor.food.model.ResultPage;
import com.gardenor.food.store.RequestKey;

/**
 * Defers ArticleDao.saveRequestPage for this request key and result page until invoke supplies the
 * continuation; fields are fixed at construction.
 */
public final class RequestPageSaveCall implements uw.l_2 {
    public final ArticleDao2 dao;
    public final RequestKey requestKey;
    public final ResultPage resultPage;

    public RequestPageSaveCall(ArticleDao2 articleDao, RequestKey requestKey, ResultPage resultPage) {
        this.dao = articleDao;
        this.requestKey = requestKey;
        this.resultPage = resultPage;
    }

    @Override
    public final Object invoke(Object completion) {
        mw.d_2 continuation = (mw.d_2) completion;
        ArticleDao2 dao = this.dao;
        return ArticleDao.saveRequestPage(dao, this.requestKey, resultPage, continuation);
    }
}

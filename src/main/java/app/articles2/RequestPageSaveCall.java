/*
 * Defers ArticleDao.saveRequestPage for a fixed dao, request key and result page until invoke
 * supplies the continuation. A completion that is not a kotlin Continuation fails the cast, and
 * the save's result, including a suspension marker, is returned unchanged.
 */
package app.articles2;

import com.gardenor.food.model.ResultPage;
import com.gardenor.food.store.RequestKey;

public final class RequestPageSaveCall implements kotlin.jvm.functions.Function1 {
    public final ArticleDaoImpl dao;
    public final RequestKey requestKey;
    public final ResultPage resultPage;

    public RequestPageSaveCall(ArticleDaoImpl articleDao, RequestKey requestKey, ResultPage resultPage) {
        this.dao = articleDao;
        this.requestKey = requestKey;
        this.resultPage = resultPage;
    }

    @Override
    public final Object invoke(Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        ArticleDaoImpl dao = this.dao;
        return ArticleDao.saveRequestPage(dao, this.requestKey, resultPage, continuation);
    }
}

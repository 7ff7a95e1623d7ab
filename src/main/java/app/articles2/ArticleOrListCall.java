/*
 * Wraps one of two deferred save calls as a one-argument function whose argument is the coroutine
 * continuation. Kind 0 casts target to ArticleDaoImpl and argument to Article, then calls
 * ArticleDao.saveArticle. Every other kind casts target to SearchDao and argument to List, then
 * calls SearchCategoryDao.saveCategories.
 */
package app.articles2;

import com.gardenor.food.model.Article;

import java.util.List;

public final class ArticleOrListCall implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ArticleOrListCall(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object completion) {
        switch (this.kind) {
            case 0:
                {
                    ArticleDaoImpl articleDao = (ArticleDaoImpl) this.target;
                    Article item = (Article) this.argument;
                    kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
                    return ArticleDao.saveArticle(articleDao, item, continuation);
                }
            // Any kind other than 0 lands here, for example 1 or -1. A target or argument of
            // another type fails the cast with ClassCastException.
            default:
                {
                    SearchDao searchDao = (SearchDao) this.target;
                    List items = (List) this.argument;
                    kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
                    return SearchCategoryDao.saveCategories(searchDao, items, continuation);
                }
        }
    }
}

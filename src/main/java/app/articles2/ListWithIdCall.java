/*
 * Defers ArticleDao.saveArticleList for a fixed dao, id and list until invoke supplies the
 * continuation. Whatever saveArticleList returns passes straight back, including a suspension
 * marker.
 */
package app.articles2;

import java.util.List;

public final class ListWithIdCall implements kotlin.jvm.functions.Function1 {
    public final ArticleDaoImpl dao;
    public final long id;
    public final List items;

    public ListWithIdCall(ArticleDaoImpl articleDao, long id, List list) {
        this.dao = articleDao;
        this.id = id;
        this.items = list;
    }

    @Override
    public final Object invoke(Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        ArticleDaoImpl dao = this.dao;
        return ArticleDao.saveArticleList(dao, this.id, items, continuation);
    }
}

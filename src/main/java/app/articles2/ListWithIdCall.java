package app.articles2;

import java.util.List;

/**
 * Defers ArticleDao.saveArticleList for this id and list until invoke supplies the continuation;
 * the list is not copied.
 */
public final class ListWithIdCall implements uw.l_2 {
    public final ArticleDao2 dao;
    public final long id;
    public final List items;

    public ListWithIdCall(ArticleDao2 articleDao, long id, List list) {
        this.dao = articleDao;
        this.id = id;
        this.items = list;
    }

    @Override
    public final Object invoke(Object completion) {
        mw.d_2 continuation = (mw.d_2) completion;
        ArticleDao2 dao = this.dao;
        return ArticleDao.saveArticleList(dao, this.id, items, continuation);
    }
}

package app.articles2;

import java.util.List;

/**
 * kind 0 saves articles through ArticleDao; every other kind inserts tags through TagDaoBase with
 * the same list.
 */
public final class ListDispatchCall implements uw.l_2 {
    public final int kind;
    public final Object target;
    public final List items;

    public ListDispatchCall(int kind, Object target, List list) {
        this.kind = kind;
        this.target = target;
        this.items = list;
    }

    @Override
    public final Object invoke(Object completion) {
        List items = this.items;
        // target is cast inside each branch, so a wrong type fails only when invoke runs.
        switch (this.kind) {
            case 0:
                {
                    ArticleDao2 articleDao = (ArticleDao2) this.target;
                    mw.d_2 continuation = (mw.d_2) completion;
                    return ArticleDao.saveArticles(articleDao, items, continuation);
                }
            default:
                {
                    TagDao tagDao = (TagDao) this.target;
                    mw.d_2 continuation = (mw.d_2) completion;
                    return TagDaoBase.insertTags(tagDao, items, continuation);
                }
        }
    }
}

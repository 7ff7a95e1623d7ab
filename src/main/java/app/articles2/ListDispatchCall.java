/*
 * Defers one of two list saves until invoke supplies the coroutine continuation. Kind 0 treats
 * target as an ArticleDaoImpl and calls ArticleDao.saveArticles. Every other kind treats target as
 * a TagDao and calls TagRepository.insertTags. The result is returned unchanged, including a
 * suspension marker.
 */
package app.articles2;

import java.util.List;

public final class ListDispatchCall implements kotlin.jvm.functions.Function1 {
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
        switch (this.kind) {
            case 0:
                {
                    ArticleDaoImpl articleDao = (ArticleDaoImpl) this.target;
                    kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
                    return ArticleDao.saveArticles(articleDao, items, continuation);
                }
            // Reached for any kind except 0. A target that is not a TagDao fails the cast here.
            default:
                {
                    TagDao tagDao = (TagDao) this.target;
                    kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
                    return TagRepository.insertTags(tagDao, items, continuation);
                }
        }
    }
}

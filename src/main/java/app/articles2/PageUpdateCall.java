/*
 * Defers PageDao.replacePage for a fixed dao, id and Page until invoke supplies the continuation.
 * A completion that is not a kotlin Continuation fails the cast.
 */
package app.articles2;

import com.gardenor.food.model.Page;

public final class PageUpdateCall implements kotlin.jvm.functions.Function1 {
    public final PageDaoImpl dao;
    public final long id;
    public final Page page;

    public PageUpdateCall(PageDaoImpl pageDaoImpl, long id, Page page) {
        this.dao = pageDaoImpl;
        this.id = id;
        this.page = page;
    }

    @Override
    public final Object invoke(Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        PageDaoImpl dao = this.dao;
        return PageDao.replacePage(dao, this.id, page, continuation);
    }
}

package app.articles2;

import com.gardenor.food.model.Page;

/**
 * Defers PageDao.replacePage for this id and page until invoke supplies the continuation; the
 * fields are fixed at construction.
 */
public final class PageUpdateCall implements uw.l_2 {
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
        mw.d_2 continuation = (mw.d_2) completion;
        PageDaoImpl dao = this.dao;
        return PageDao.replacePage(dao, this.id, page, continuation);
    }
}

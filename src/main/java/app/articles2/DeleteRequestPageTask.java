package app.articles2;

import entity.PageEntity;

import java.util.concurrent.Callable;

public final class DeleteRequestPageTask implements Callable {
    public final PageDaoImpl dao;
    public final PageEntity page;

    public DeleteRequestPageTask(PageDaoImpl pageDaoImpl, PageEntity pageEntity) {
        this.dao = pageDaoImpl;
        this.page = pageEntity;
    }

    /**
     * Writes page through pageInsert.e; m() runs in the finally whether or not that write throws,
     * r() only on a normal return.
     */
    @Override
    public final Object call() {
        PageDaoImpl pageDaoImpl = this.dao;
        b5.b0_2 db = pageDaoImpl.__db;
        db.c();
        try {
            pageDaoImpl.pageInsert.e(page);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}

package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertVideoItemsTask implements Callable {
    public final PageDaoImpl dao;
    public final List items;

    public InsertVideoItemsTask(PageDaoImpl pageDaoImpl, List list) {
        this.dao = pageDaoImpl;
        this.items = list;
    }

    /**
     * Writes through pagePartRecipeCrossRefInsert; r() follows only a normal return, and m() runs
     * in finally regardless.
     */
    @Override
    public final Object call() {
        PageDaoImpl pageDaoImpl = this.dao;
        b5.b0_2 db = pageDaoImpl.__db;
        db.c();
        try {
            pageDaoImpl.pagePartRecipeCrossRefInsert.f(items);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}

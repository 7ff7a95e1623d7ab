/*
 * Inserts a list through the daldaLorListCrossRefInsertAdapter of a DaldaLorDao2 inside one
 * transaction on its __db. c() opens it and r() follows only a normal return of f. m() runs in
 * finally, so a throwing f skips r().
 */
package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertCategoryItemsTask implements Callable {
    public final DaldaLorDao2 dao;
    public final List items;

    public InsertCategoryItemsTask(DaldaLorDao2 daldaLorDao, List list) {
        this.dao = daldaLorDao;
        this.items = list;
    }

    @Override
    public final Object call() {
        DaldaLorDao2 daldaLorDao = this.dao;
        b5.b0_2 db = daldaLorDao.__db;
        db.c();
        try {
            daldaLorDao.daldaLorListCrossRefInsertAdapter.f(items);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}

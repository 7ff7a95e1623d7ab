/*
 * Inserts a list through the productListCrossRefInsertAdapter of a DaldaLorDao2, bracketed by c()
 * and m() on its __db. r() is reached only when f returns normally, and the call then yields
 * hw.y_2.a.
 */
package app.articles2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertFeedItemsTask implements Callable {
    public final DaldaLorDao2 dao;
    public final List items;

    public InsertFeedItemsTask(DaldaLorDao2 daldaLorDao, ArrayList list) {
        this.dao = daldaLorDao;
        this.items = list;
    }

    @Override
    public final Object call() {
        DaldaLorDao2 daldaLorDao = this.dao;
        b5.b0_2 db = daldaLorDao.__db;
        db.c();
        try {
            daldaLorDao.productListCrossRefInsertAdapter.f(items);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}

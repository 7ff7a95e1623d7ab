/*
 * Inserts a list through daldaLorProductInsertAdapter.g and returns the long[] that g yields, with
 * c() before, r() after a normal return and m() in finally. ids is read only after the finally, so
 * a throwing g propagates and nothing is returned.
 */
package app.articles2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertGroupIdsTask implements Callable<long[]> {
    public final DaldaLorDao2 dao;
    public final List items;

    public InsertGroupIdsTask(DaldaLorDao2 daldaLorDao, ArrayList list) {
        this.dao = daldaLorDao;
        this.items = list;
    }

    @Override
    public final long[] call() {
        DaldaLorDao2 daldaLorDao = this.dao;
        b5.b0_2 db = daldaLorDao.__db;
        db.c();
        long[] ids;
        try {
            ids = daldaLorDao.daldaLorProductInsertAdapter.g(items);
            db.r();
        } finally {
            db.m();
        }
        return ids;
    }
}

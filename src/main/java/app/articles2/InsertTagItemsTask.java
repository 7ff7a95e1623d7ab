package app.articles2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertTagItemsTask implements Callable {
    public final DaldaLorDao2 dao;
    public final List items;

    public InsertTagItemsTask(DaldaLorDao2 daldaLorDao, List list) {
        this.dao = daldaLorDao;
        this.items = list;
    }

    /**
     * Inserts through daldaLorInsertAdapter.f; r() is reached only on a normal return, m()
     * always runs in finally.
     */
    @Override
    public final Object call() {
        DaldaLorDao2 daldaLorDao = this.dao;
        b5.b0_2 db = daldaLorDao.__db;
        db.c();
        try {
            daldaLorDao.daldaLorInsertAdapter.f(items);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}

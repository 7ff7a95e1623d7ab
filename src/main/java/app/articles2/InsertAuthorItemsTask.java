package app.articles2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertAuthorItemsTask implements Callable {
    public final DaldaLorDao2 dao;
    public final List items;

    public InsertAuthorItemsTask(DaldaLorDao2 daldaLorDao, ArrayList list) {
        this.dao = daldaLorDao;
        this.items = list;
    }

    /**
     * Inserts through daldaLorRecipeCategoryInsertAdapter.f; r() follows only a normal return,
     * and m() runs in finally either way.
     */
    @Override
    public final Object call() {
        DaldaLorDao2 daldaLorDao = this.dao;
        b5.b0_2 db = daldaLorDao.__db;
        db.c();
        try {
            daldaLorDao.daldaLorRecipeCategoryInsertAdapter.f(items);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}

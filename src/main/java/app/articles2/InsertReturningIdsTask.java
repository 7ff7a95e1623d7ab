package app.articles2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertReturningIdsTask implements Callable<long[]> {
    public final PageDaoImpl dao;
    public final List items;

    public InsertReturningIdsTask(PageDaoImpl pageDaoImpl, ArrayList list) {
        this.dao = pageDaoImpl;
        this.items = list;
    }

    /**
     * ids is returned only after the finally completes; if g throws, the exception propagates and
     * no array is returned.
     */
    @Override
    public final long[] call() {
        PageDaoImpl pageDaoImpl = this.dao;
        b5.b0_2 db = pageDaoImpl.__db;
        db.c();
        long[] ids;
        try {
            ids = pageDaoImpl.pagePartInsert.g(items);
            db.r();
        } finally {
            db.m();
        }
        return ids;
    }
}

package app.articles2;

import entity.RequestPage;

import java.util.concurrent.Callable;

public final class InsertRequestPageTask implements Callable {
    public final RequestPageDaoImpl dao;
    public final RequestPage requestPage;

    public InsertRequestPageTask(RequestPageDaoImpl requestPageDaoImpl, RequestPage requestPage) {
        this.dao = requestPageDaoImpl;
        this.requestPage = requestPage;
    }

    /**
     * r() is reached only if the insert returns normally; the finally runs m() either way, so a
     * throwing insert still reaches it.
     */
    @Override
    public final Object call() {
        RequestPageDaoImpl requestPageDaoImpl = this.dao;
        b5.b0_2 db = requestPageDaoImpl.__db;
        db.c();
        try {
            requestPageDaoImpl.insertPageStatement.e(this.requestPage);
            db.r();
            return hw.y_2.a;
        } finally {
            db.m();
        }
    }
}

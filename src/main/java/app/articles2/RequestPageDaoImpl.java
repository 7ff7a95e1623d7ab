package app.articles2;

import entity.RequestPage;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Every statement object is created once in the constructor and reused by each call on this DAO.
 */
public final class RequestPageDaoImpl extends RequestPageDao {
    public final b5.b0_2 __db;
    public final RequestPageInsertAdapter insertPageStatement;
    public final PageOrderInsertAdapter insertOrderStatement;
    public final DeletePageByKeyAndPageQuery deletePageStatement;
    public final DeletePageByKeyQuery deleteByKeyStatement;
    public final DeletePageByTypeQuery deleteByTypeStatement;
    public final DeleteOlderPagesQuery deleteOlderStatement;

    public RequestPageDaoImpl(b5.b0_2 roomDatabase) {
        this.__db = roomDatabase;
        this.insertPageStatement = new RequestPageInsertAdapter(roomDatabase);
        this.insertOrderStatement = new PageOrderInsertAdapter(roomDatabase);
        this.deletePageStatement = new DeletePageByKeyAndPageQuery(roomDatabase);
        this.deleteByKeyStatement = new DeletePageByKeyQuery(roomDatabase);
        this.deleteByTypeStatement = new DeletePageByTypeQuery(roomDatabase);
        // The delete-all statement is built but not kept.
        new DeleteAllPagesQuery(roomDatabase);
        this.deleteOlderStatement = new DeleteOlderPagesQuery(roomDatabase);
    }

    @Override
    public final Object insertPageOrders(ArrayList list, ow.c_2 continuation) {
        InsertPageOrdersTask task = new InsertPageOrdersTask(this, list);
        return b5.f.b(__db, task, continuation);
    }

    @Override
    public final Object insertRequestPage(RequestPage requestPage, ow.c_2 continuation) {
        InsertRequestPageTask task = new InsertRequestPageTask(this, requestPage);
        return b5.f.b(__db, task, continuation);
    }

    @Override
    public final Object deleteByKeyAndPage(String type, String key, int pageNumber, mw.d_2<? super hw.y_2> continuation) {
        // Binding positions 1, 2 and 3 must follow the type, key and pageNumber placeholders in
        // DeletePageByKeyAndPageQuery.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RequestPageDaoImpl dao = RequestPageDaoImpl.this;
                b5.k0_2 query = dao.deletePageStatement;
                f5.f statement = query.a();
                // Null and non-null values go through different bind calls, so a null type or key
                // never reaches T0.
                if (type == null) {
                    statement.E1(1);
                } else {
                    statement.T0(1, type);
                }
                if (key == null) {
                    statement.E1(2);
                } else {
                    statement.T0(2, key);
                }
                statement.i1(3, pageNumber);
                b5.b0_2 db = dao.__db;
                db.c();
                // r() is reached only when Q() returns normally; the finally always runs m() and
                // hands the statement back through c(), even on failure.
                try {
                    statement.Q();
                    db.r();
                    return hw.y_2.a;
                } finally {
                    db.m();
                    query.c(statement);
                }
            }
        };
        // The callable is passed to b5.f.b together with the continuation; nothing touches the
        // database before that call.
        return b5.f.b(this.__db, callable, continuation);
    }

    @Override
    public final Object deleteByKey(String type, String key, mw.d_2<? super hw.y_2> continuation) {
        // Same pattern as deleteByKeyAndPage, binding only type and key for DeletePageByKeyQuery.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RequestPageDaoImpl dao = RequestPageDaoImpl.this;
                b5.k0_2 query = dao.deleteByKeyStatement;
                f5.f statement = query.a();
                if (type == null) {
                    statement.E1(1);
                } else {
                    statement.T0(1, type);
                }
                if (key == null) {
                    statement.E1(2);
                } else {
                    statement.T0(2, key);
                }
                b5.b0_2 db = dao.__db;
                db.c();
                try {
                    statement.Q();
                    db.r();
                    return hw.y_2.a;
                } finally {
                    db.m();
                    query.c(statement);
                }
            }
        };
        return b5.f.b(this.__db, callable, continuation);
    }

    @Override
    public final Object deleteByType(String type, mw.d_2<? super hw.y_2> continuation) {
        // Binds only type, so every page of that type is removed whatever its key.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RequestPageDaoImpl dao = RequestPageDaoImpl.this;
                b5.k0_2 query = dao.deleteByTypeStatement;
                f5.f statement = query.a();
                if (type == null) {
                    statement.E1(1);
                } else {
                    statement.T0(1, type);
                }
                b5.b0_2 db = dao.__db;
                db.c();
                try {
                    statement.Q();
                    db.r();
                    return hw.y_2.a;
                } finally {
                    db.m();
                    query.c(statement);
                }
            }
        };
        return b5.f.b(this.__db, callable, continuation);
    }

    @Override
    public final Object deleteOlderThan(String type, Instant olderThan, mw.d_2<? super hw.y_2> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RequestPageDaoImpl dao = RequestPageDaoImpl.this;
                b5.k0_2 query = dao.deleteOlderStatement;
                f5.f statement = query.a();
                if (type == null) {
                    statement.E1(1);
                } else {
                    statement.T0(1, type);
                }
                // The cutoff is bound as epoch milliseconds, matching how RequestPageInsertAdapter
                // writes savedTimestamp; an Instant one second past the epoch binds 1000.
                Long timestamp;
                if (olderThan != null) {
                    timestamp = olderThan.toEpochMilli();
                } else {
                    timestamp = null;
                }
                // A null olderThan takes the same kind of null branch as a null type.
                if (timestamp == null) {
                    statement.E1(2);
                } else {
                    statement.i1(2, timestamp);
                }
                b5.b0_2 db = dao.__db;
                db.c();
                try {
                    statement.Q();
                    db.r();
                    return hw.y_2.a;
                } finally {
                    db.m();
                    query.c(statement);
                }
            }
        };
        return b5.f.b(this.__db, callable, continuation);
    }
}

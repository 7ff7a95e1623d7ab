/*
 * Room-backed implementation of RequestPageDao. Each method wraps its work in a Callable and hands
 * it, with the caller's continuation, to CoroutinesRoom.execute, whose result is the suspension
 * marker or the final value. Inserts go through two EntityInsertionAdapter instances. Deletes go
 * through four SharedSQLiteStatement instances, each acquired, bound, executed and released inside
 * a call. All helpers share the one RoomDatabase given to the constructor, and every write is
 * wrapped in beginTransaction, setTransactionSuccessful and endTransaction.
 */
package app.articles2;

import wq.RequestPage;

import java.time.Instant;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RequestPageDaoImpl extends RequestPageDao {
    /**
     * The database that every adapter and statement below was built on. The Callables open their
     * transactions on it.
     */
    public final androidx.room.RoomDatabase __db;
    /**
     * Writes RequestPage rows with INSERT OR REPLACE. InsertRequestPageTask reads it.
     */
    public final RequestPageInsertAdapter insertPageStatement;
    /**
     * Writes RequestPageOrder rows with INSERT OR REPLACE. InsertPageOrdersTask reads it.
     */
    public final PageOrderInsertAdapter insertOrderStatement;
    /**
     * Acquired on each deleteByKeyAndPage call and released in its finally, so one statement
     * object serves repeated calls.
     */
    public final DeletePageByKeyAndPageQuery deletePageStatement;
    public final DeletePageByKeyQuery deleteByKeyStatement;
    public final DeletePageByTypeQuery deleteByTypeStatement;
    /**
     * Bound with a type and an epoch-millisecond cutoff by deleteOlderThan.
     */
    public final DeleteOlderPagesQuery deleteOlderStatement;

    /**
     * Builds each adapter and statement once, all against the same database.
     */
    public RequestPageDaoImpl(androidx.room.RoomDatabase roomDatabase) {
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
    public final Object insertPageOrders(ArrayList list, kotlin.coroutines.Continuation continuation) {
        // The task keeps the list by reference, so changing it before the task runs changes what
        // is written.
        InsertPageOrdersTask task = new InsertPageOrdersTask(this, list);
        return androidx.room.CoroutinesRoom.execute(__db, true, task, continuation);
    }

    @Override
    public final Object insertRequestPage(RequestPage requestPage, kotlin.coroutines.Continuation continuation) {
        InsertRequestPageTask task = new InsertRequestPageTask(this, requestPage);
        // Returns whatever CoroutinesRoom.execute returns: the suspension marker while the task is
        // pending, or Unit.
        return androidx.room.CoroutinesRoom.execute(__db, true, task, continuation);
    }

    @Override
    public final Object deleteByKeyAndPage(String type, String key, int pageNumber, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RequestPageDaoImpl dao = RequestPageDaoImpl.this;
                androidx.room.SharedSQLiteStatement query = dao.deletePageStatement;
                androidx.sqlite.db.SupportSQLiteStatement statement = query.acquire();
                // A null type or key binds SQL NULL. Since "= NULL" never matches in SQL, such a
                // call deletes no rows.
                if (type == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, type);
                }
                if (key == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, key);
                }
                // Example: page 2 removes only the rows with pageNumber 2 and leaves pages 1 and 3
                // of the same type and key.
                statement.bindLong(3, pageNumber);
                androidx.room.RoomDatabase db = dao.__db;
                db.beginTransaction();
                // setTransactionSuccessful() is reached only when executeUpdateDelete() returns
                // normally; the finally always runs endTransaction() and hands the statement back
                // through release(), even on failure.
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    query.release(statement);
                }
            }
        };
        // The callable is passed to CoroutinesRoom.execute together with the continuation; nothing touches the
        // database before that call.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object deleteByKey(String type, String key, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Follows the same acquire, bind, execute and release steps as deleteByKeyAndPage but has
        // no page number, so every page stored for the type and key goes in one statement.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RequestPageDaoImpl dao = RequestPageDaoImpl.this;
                androidx.room.SharedSQLiteStatement query = dao.deleteByKeyStatement;
                androidx.sqlite.db.SupportSQLiteStatement statement = query.acquire();
                if (type == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, type);
                }
                if (key == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, key);
                }
                androidx.room.RoomDatabase db = dao.__db;
                db.beginTransaction();
                try {
                    // The row count from executeUpdateDelete is discarded, and callers get only
                    // Unit.
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    query.release(statement);
                }
            }
        };
        // The bound values live only as captured parameters until call runs; the statement is
        // acquired inside call, not here.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object deleteByType(String type, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Clears all rows of one type regardless of key and page. A null type matches nothing.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RequestPageDaoImpl dao = RequestPageDaoImpl.this;
                androidx.room.SharedSQLiteStatement query = dao.deleteByTypeStatement;
                androidx.sqlite.db.SupportSQLiteStatement statement = query.acquire();
                if (type == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, type);
                }
                androidx.room.RoomDatabase db = dao.__db;
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    query.release(statement);
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }

    @Override
    public final Object deleteOlderThan(String type, Instant olderThan, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                RequestPageDaoImpl dao = RequestPageDaoImpl.this;
                androidx.room.SharedSQLiteStatement query = dao.deleteOlderStatement;
                androidx.sqlite.db.SupportSQLiteStatement statement = query.acquire();
                if (type == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, type);
                }
                // olderThan becomes epoch milliseconds, the unit RequestPageInsertAdapter stores
                // savedTimestamp in, so the < comparison uses the same scale. An Instant one
                // second after the epoch binds 1000 and deletes the rows saved before that
                // millisecond.
                Long timestamp;
                if (olderThan != null) {
                    timestamp = olderThan.toEpochMilli();
                } else {
                    timestamp = null;
                }
                // A null olderThan binds NULL, and "savedTimestamp < NULL" is never true, so
                // nothing is deleted.
                if (timestamp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, timestamp);
                }
                androidx.room.RoomDatabase db = dao.__db;
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    query.release(statement);
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(this.__db, true, callable, continuation);
    }
}

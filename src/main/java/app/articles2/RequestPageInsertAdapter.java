/*
 * Binds a RequestPage to an INSERT OR REPLACE into RequestPage, so a row whose key collides with a
 * stored one replaces it. Placeholders 1 to 7 follow the column order key, pageNumber, type,
 * totalCount, filters, id, savedTimestamp. Each nullable reference binds SQL NULL when absent.
 */
package app.articles2;

import app.data.FiltersConverter;

import wq.RequestPage;

import java.time.Instant;

public final class RequestPageInsertAdapter extends androidx.room.EntityInsertionAdapter {

    public RequestPageInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `RequestPage` (`key`,`pageNumber`,`type`,`totalCount`,`filters`,`id`,`savedTimestamp`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        RequestPage entity = (RequestPage) item;
        String key = entity.key;
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        statement.bindLong(2, entity.pageNumber);
        String type = entity.type;
        if (type == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, type);
        }
        statement.bindLong(4, entity.totalCount);
        // FiltersConverter turns filters into bytes, which are stored as a BLOB. A null result
        // binds NULL.
        byte[] filters = FiltersConverter.fromFilters(entity.filters);
        if (filters == null) {
            statement.bindNull(5);
        } else {
            statement.bindBlob(5, filters);
        }
        String id = entity.id;
        if (id == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, id);
        }
        // Stored as epoch milliseconds, the unit deleteOlderThan binds for its comparison. Two
        // seconds after the epoch stores 2000.
        Instant savedTimestamp = entity.savedTimestamp;
        Long timestamp;
        if (savedTimestamp != null) {
            timestamp = savedTimestamp.toEpochMilli();
        } else {
            timestamp = null;
        }
        if (timestamp == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, timestamp);
        }
    }
}

package app.articles2;

import app.data.FiltersConverter;

import entity.RequestPage;

import j$.time.Instant;

public final class RequestPageInsertAdapter extends b5.j_2 {

    public RequestPageInsertAdapter(b5.b0_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // INSERT OR REPLACE overwrites any existing row with the same unique key instead of
        // failing.
        return "INSERT OR REPLACE INTO `RequestPage` (`key`,`pageNumber`,`type`,`totalCount`,`filters`,`id`,`savedTimestamp`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(f5.f statement, Object item) {
        // Bind positions 1 to 7 follow the column list above; reordering either side shifts values
        // into the wrong columns.
        RequestPage entity = (RequestPage) item;
        String key = entity.key;
        if (key == null) {
            statement.E1(1);
        } else {
            statement.T0(1, key);
        }
        statement.i1(2, entity.pageNumber);
        String type = entity.type;
        if (type == null) {
            statement.E1(3);
        } else {
            statement.T0(3, type);
        }
        statement.i1(4, entity.totalCount);
        // Filters are converted to bytes first; a null result is bound through the null branch.
        byte[] filters = (byte[]) FiltersConverter.INSTANCE.fromFilters(entity.filters);
        if (filters == null) {
            statement.E1(5);
        } else {
            statement.n1(5, filters);
        }
        String id = entity.id;
        if (id == null) {
            statement.E1(6);
        } else {
            statement.T0(6, id);
        }
        Instant savedTimestamp = entity.savedTimestamp;
        Long timestamp;
        if (savedTimestamp != null) {
            timestamp = savedTimestamp.toEpochMilli();
        } else {
            timestamp = null;
        }
        if (timestamp == null) {
            statement.E1(7);
        } else {
            statement.i1(7, timestamp);
        }
    }
}

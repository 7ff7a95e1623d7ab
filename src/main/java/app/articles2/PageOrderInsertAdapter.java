/*
 * Binds RequestPageOrder entities to an INSERT OR REPLACE on RequestPageOrder, so a row that
 * collides with a stored key replaces it. Placeholders 1 to 4 follow the column list in
 * createQuery. requestPageId and type bind NULL when null, while resultId and order always bind as
 * longs.
 */
package app.articles2;

import wq.RequestPageOrder;

public final class PageOrderInsertAdapter extends androidx.room.EntityInsertionAdapter {

    public PageOrderInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `RequestPageOrder` (`requestPageId`,`resultId`,`order`,`type`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
        RequestPageOrder entity = (RequestPageOrder) item;
        String requestPageId = entity.requestPageId;
        if (requestPageId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, requestPageId);
        }
        statement.bindLong(2, entity.resultId);
        statement.bindLong(3, entity.order);
        String type = entity.type;
        if (type == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, type);
        }
    }
}

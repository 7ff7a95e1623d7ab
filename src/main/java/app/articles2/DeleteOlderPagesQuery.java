/*
 * Supplies a reusable delete for the RequestPage rows of one type whose savedTimestamp is below
 * the second bound value. The caller binds both parameters.
 */
package app.articles2;

public final class DeleteOlderPagesQuery extends androidx.room.SharedSQLiteStatement {

    public DeleteOlderPagesQuery(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM RequestPage WHERE type = ? AND savedTimestamp < ?";
    }
}

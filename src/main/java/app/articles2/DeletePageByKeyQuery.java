/*
 * Supplies a reusable delete that removes every RequestPage row for one type and key, across all
 * page numbers. Type binds to 1 and key to 2.
 */
package app.articles2;

public final class DeletePageByKeyQuery extends androidx.room.SharedSQLiteStatement {

    public DeletePageByKeyQuery(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM RequestPage WHERE type = ? AND `key` = ?";
    }
}

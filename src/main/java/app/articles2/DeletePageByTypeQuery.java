/*
 * Supplies a reusable delete that clears all RequestPage rows of one type, taking the type as its
 * only bound parameter.
 */
package app.articles2;

public final class DeletePageByTypeQuery extends androidx.room.SharedSQLiteStatement {

    public DeletePageByTypeQuery(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM RequestPage WHERE type = ?";
    }
}

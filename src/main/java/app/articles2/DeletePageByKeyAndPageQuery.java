/*
 * Supplies a reusable delete for the RequestPage rows that match a type, a key and a page number,
 * bound in that order as parameters 1 to 3.
 */
package app.articles2;

public final class DeletePageByKeyAndPageQuery extends androidx.room.SharedSQLiteStatement {

    public DeletePageByKeyAndPageQuery(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM RequestPage WHERE type = ? AND `key` = ? AND pageNumber = ?";
    }
}

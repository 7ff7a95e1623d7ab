/*
 * Supplies Room with a shared, reusable statement that deletes every row of RequestPage and has no
 * parameters to bind.
 */
package app.articles2;

public final class DeleteAllPagesQuery extends androidx.room.SharedSQLiteStatement {

    public DeleteAllPagesQuery(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM RequestPage";
    }
}

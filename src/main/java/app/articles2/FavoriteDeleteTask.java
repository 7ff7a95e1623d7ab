/*
 * Deletes the Favorite rows whose recipeId is in the given array. It builds one DELETE with a
 * placeholder per id, binds each id in array order and executes the statement inside a
 * transaction.
 */
package app.articles2;

import java.util.concurrent.Callable;

public final class FavoriteDeleteTask implements Callable {
    public final FavoriteDaoImpl database;
    public final long[] ids;

    public FavoriteDeleteTask(FavoriteDaoImpl database, long[] ids) {
        this.database = database;
        this.ids = ids;
    }

    @Override
    public final Object call() {
        StringBuilder builder = new StringBuilder("DELETE FROM Favorite WHERE recipeId in (");
        // Example: ids {4, 9} yield "DELETE FROM Favorite WHERE recipeId in (?,?)", with 4 bound
        // to parameter 1 and 9 to parameter 2. Duplicate ids simply repeat a placeholder.
        androidx.room.util.StringUtil.appendPlaceholders(builder, this.ids.length);
        String query = builder.append(")").toString();
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.database.database.compileStatement(query);
        int argIndex = 1;
        long[] ids = this.ids;
        int length = ids.length;
        int idIndex = 0;
        // argIndex is the parameter index and idIndex the array index, so argIndex always equals
        // idIndex + 1.
        while (idIndex < length) {
            stmt.bindLong(argIndex, ids[idIndex]);
            idIndex++;
            argIndex++;
        }
        // Only execution sits inside the transaction, because building and binding happen before
        // it begins. A failed delete is rolled back by endTransaction in finally.
        this.database.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}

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
        // The builder must end up with exactly ids.length placeholders, because the loop below
        // binds one id to each, starting at 1 since SQLite parameters are 1-based.
        StringBuilder builder = new StringBuilder("DELETE FROM Favorite WHERE recipeId in (");
        androidx.room.util.StringUtil.appendPlaceholders(builder, this.ids.length);
        String query = builder.append(")").toString();
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.database.database.compileStatement(query);
        int i = 1;
        long[] jArr = this.ids;
        int length = jArr.length;
        int i2 = 0;
        // i is the parameter index and i2 the array index, so i always equals i2 + 1.
        while (i2 < length) {
            stmt.bindLong(i, jArr[i2]);
            i2++;
            i++;
        }
        // Binding happens before this point, so only execution sits inside the pairing.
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

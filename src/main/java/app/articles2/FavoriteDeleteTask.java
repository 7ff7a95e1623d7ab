package app.articles2;

import androidx.activity.result.d_2;
import com.google.android.gms.internal.ads.dg0;
import f5.f;
import hw.y_2;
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
        StringBuilder builder = d_2.b("DELETE FROM Favorite WHERE recipeId in (");
        dg0.e(builder, this.ids.length);
        String query = builder.append(")").toString();
        f stmt = this.database.database.d(query);
        int i = 1;
        long[] jArr = this.ids;
        int length = jArr.length;
        int i2 = 0;
        // i is the parameter index and i2 the array index, so i always equals i2 + 1.
        while (i2 < length) {
            stmt.i1(i, jArr[i2]);
            i2++;
            i++;
        }
        // Binding happens before this point, so only execution sits inside the pairing.
        this.database.database.c();
        try {
            stmt.Q();
            this.database.database.r();
            return y_2.a;
        } finally {
            this.database.database.m();
        }
    }
}

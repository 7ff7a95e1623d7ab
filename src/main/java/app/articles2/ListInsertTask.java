package app.articles2;

import hw.y_2;
import java.util.List;
import java.util.concurrent.Callable;

public final class ListInsertTask implements Callable {
    public final FavoriteDaoImpl dao;
    public final List tags;

    public ListInsertTask(FavoriteDaoImpl dao, v10.d_2 tags) {
        this.dao = dao;
        this.tags = tags;
    }

    @Override
    public final Object call() {
        this.dao.database.c();
        try {
            // The whole list goes through insertAdapter in one call. The next call is reached only
            // if that write returns.
            this.dao.insertAdapter.f(this.tags);
            this.dao.database.r();
            return y_2.a;
        } finally {
            this.dao.database.m();
        }
    }
}

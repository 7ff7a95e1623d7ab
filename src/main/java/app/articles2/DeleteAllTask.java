package app.articles2;

import b5.k0_2;
import f5.f;
import hw.y_2;
import java.util.concurrent.Callable;

public final class DeleteAllTask implements Callable {
    public final FavoriteDaoImpl dao;

    public DeleteAllTask(FavoriteDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final Object call() {
        // The statement takes no parameters. It is handed back in finally, after the closing call,
        // even if execution throws.
        k0_2 deleteAllStatement = dao.deleteAllStatement;
        f stmt = deleteAllStatement.a();
        dao.database.c();
        try {
            stmt.Q();
            dao.database.r();
            return y_2.a;
        } finally {
            dao.database.m();
            deleteAllStatement.c(stmt);
        }
    }
}

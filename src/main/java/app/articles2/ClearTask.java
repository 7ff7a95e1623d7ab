package app.articles2;

import b5.k0_2;
import f5.f;
import hw.y_2;
import java.util.concurrent.Callable;

public final class ClearTask implements Callable {
    public final RecipeDaoImpl repository;

    public ClearTask(RecipeDaoImpl repository) {
        this.repository = repository;
    }

    @Override
    public final Object call() {
        // The statement takes no parameters. It is handed back to listCrossRefAdapter in finally,
        // after the closing call, whether or not execution throws.
        k0_2 listCrossRefAdapter = repository.listCrossRefAdapter;
        f stmt = listCrossRefAdapter.a();
        repository.database.c();
        try {
            stmt.Q();
            repository.database.r();
            return y_2.a;
        } finally {
            repository.database.m();
            listCrossRefAdapter.c(stmt);
        }
    }
}

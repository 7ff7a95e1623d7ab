package app.articles2;

import b5.k0_2;
import f5.f;
import hw.y_2;
import java.util.concurrent.Callable;

public final class NamedValueUpdateTask implements Callable {
    public final RecipeDaoImpl repository;
    public final String name;
    public final long timestamp;

    public NamedValueUpdateTask(RecipeDaoImpl repository, String name, long timestamp) {
        this.repository = repository;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        // Parameters are bound before execution starts. The statement is handed back to
        // stepAdapter in finally, after the closing call, even when execution throws.
        k0_2 stepAdapter = repository.stepAdapter;
        f stmt = stepAdapter.a();
        String str = this.name;
        // A null name takes its own branch for parameter 1. Parameter 2 is always the timestamp.
        if (str == null) {
            stmt.E1(1);
        } else {
            stmt.T0(1, str);
        }
        stmt.i1(2, this.timestamp);
        repository.database.c();
        try {
            stmt.Q();
            repository.database.r();
            return y_2.a;
        } finally {
            repository.database.m();
            stepAdapter.c(stmt);
        }
    }
}

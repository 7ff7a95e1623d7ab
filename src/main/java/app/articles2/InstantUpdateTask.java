package app.articles2;

import b5.k0_2;
import f5.f;
import hw.y_2;
import j$.time.Instant;
import java.util.concurrent.Callable;

public final class InstantUpdateTask implements Callable {
    public final RecipeDaoImpl repository;
    public final int status;
    public final Instant date;
    public final long value;

    public InstantUpdateTask(RecipeDaoImpl repository, int status, Instant date, long value) {
        this.repository = repository;
        this.status = status;
        this.date = date;
        this.value = value;
    }

    @Override
    public final Object call() {
        // Parameters are bound in order: status, date, value. The statement is handed back in
        // finally even when execution throws.
        k0_2 equipmentAdapter = repository.equipmentAdapter;
        f stmt = equipmentAdapter.a();
        stmt.i1(1, this.status);
        Instant date = this.date;

        // Parameter 2 holds milliseconds since the epoch. For example, Instant.ofEpochSecond(1,
        // 500_000_000) gives 1500. An instant too far from the epoch makes toEpochMilli throw
        // ArithmeticException before execution. A null date takes the other branch.
        Long millis = null;
        if (date != null) {
            millis = date.toEpochMilli();
        }

        if (millis == null) {
            stmt.E1(2);
        } else {
            stmt.i1(2, millis);
        }

        stmt.i1(3, this.value);
        repository.database.c();
        try {
            stmt.Q();
            repository.database.r();
            return y_2.a;
        } finally {
            repository.database.m();
            equipmentAdapter.c(stmt);
        }
    }
}

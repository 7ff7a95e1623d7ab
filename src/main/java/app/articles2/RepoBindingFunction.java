package app.articles2;

import mw.d_2;
import uw.l_2;

public final class RepoBindingFunction implements l_2 {
    public final AppDatabase repository;

    public RepoBindingFunction(AppDatabase repository) {
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a d_2, otherwise the cast throws ClassCastException before
        // runInTransaction is reached.
        return AppDatabaseTransactions.runInTransaction(repository, (d_2) obj);
    }
}

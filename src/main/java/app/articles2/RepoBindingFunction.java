package app.articles2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class RepoBindingFunction implements Function1 {
    public final TaggingDao repository;

    public RepoBindingFunction(TaggingDao repository) {
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object completion) {
        // The argument must be a Continuation, otherwise the cast throws ClassCastException
        // before runInTransaction is reached.
        return repository.runInTransaction((Continuation) completion);
    }
}

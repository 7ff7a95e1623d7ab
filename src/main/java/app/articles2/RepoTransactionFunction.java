package app.articles2;

import app.article2.RecipeRating;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class RepoTransactionFunction implements Function1 {
    public final RecipeDaoImpl repository;
    public final RecipeRating body;

    public RepoTransactionFunction(RecipeDaoImpl repository, RecipeRating body) {
        this.repository = repository;
        this.body = body;
    }

    @Override
    public final Object invoke(Object completion) {
        // The argument must be a Continuation. Anything else throws ClassCastException before
        // saveRating runs.
        return RecipeRepository.saveRating(repository, body, (Continuation) completion);
    }
}

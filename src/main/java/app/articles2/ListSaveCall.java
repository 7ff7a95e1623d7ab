package app.articles2;

import java.util.ArrayList;
import java.util.List;

/**
 * Defers RecipeRepository.saveRecipes until invoke supplies the continuation; the list reference is kept,
 * not copied.
 */
public final class ListSaveCall implements kotlin.jvm.functions.Function1 {
    public final RecipeDaoImpl dao;
    public final List items;

    public ListSaveCall(RecipeDaoImpl recipeDaoImpl, ArrayList list) {
        this.dao = recipeDaoImpl;
        this.items = list;
    }

    @Override
    public final Object invoke(Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        RecipeDaoImpl dao = this.dao;
        return RecipeRepository.saveRecipes(dao, this.items, continuation);
    }
}

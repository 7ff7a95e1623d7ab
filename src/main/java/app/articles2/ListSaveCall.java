package app.articles2;

import java.util.ArrayList;
import java.util.List;

/**
 * Defers RecipeDao.saveRecipes until invoke supplies the continuation; the list reference is kept,
 * not copied.
 */
public final class ListSaveCall implements uw.l_2 {
    public final RecipeDaoImpl dao;
    public final List items;

    public ListSaveCall(RecipeDaoImpl recipeDaoImpl, ArrayList list) {
        this.dao = recipeDaoImpl;
        this.items = list;
    }

    @Override
    public final Object invoke(Object completion) {
        mw.d_2 continuation = (mw.d_2) completion;
        RecipeDaoImpl dao = this.dao;
        return RecipeDao.saveRecipes(dao, this.items, continuation);
    }
}

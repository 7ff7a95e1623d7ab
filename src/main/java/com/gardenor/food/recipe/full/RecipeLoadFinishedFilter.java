/*
 * Combines a RecipeState and a loading flag into a Boolean that is true only when the state's
 * finished field is true and loading is false. Unlike the home flows, the state comes first and
 * the Boolean second; invoke stores both in a new instance and runs invokeSuspend on it directly.
 */
package com.gardenor.food.recipe.full;

import hw.y_2;

import uw.q;

@ow.e_2(c = "com.gardenor.food.recipe.full.RecipeViewModel$recipeLoadFinished$1", f = "RecipeViewModel.kt", l = {}, m = "invokeSuspend")
public final class RecipeLoadFinishedFilter extends ow.i_2 implements q {

    public RecipeViewModel.RecipeState state;

    public boolean loading;

    public RecipeLoadFinishedFilter(mw.d_2<? super RecipeLoadFinishedFilter> continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        RecipeViewModel.RecipeState recipeState = (RecipeViewModel.RecipeState) o;
        // A null or non-Boolean second argument throws during unboxing.
        boolean booleanValue = (Boolean) o1;
        mw.d_2 continuation = (mw.d_2) o2;
        RecipeLoadFinishedFilter recipeLoadFinishedFilter = new RecipeLoadFinishedFilter(continuation);
        recipeLoadFinishedFilter.state = recipeState;
        recipeLoadFinishedFilter.loading = booleanValue;
        return recipeLoadFinishedFilter.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ch.a_2.W(obj);
        RecipeViewModel.RecipeState recipeState = this.state;
        boolean loading = this.loading;
        // Example: finished true with loading true gives false, finished false gives false either
        // way, and only finished true with loading false gives true. A null state throws
        // NullPointerException when finished is read.
        return Boolean.valueOf(recipeState.finished && !loading);
    }
}

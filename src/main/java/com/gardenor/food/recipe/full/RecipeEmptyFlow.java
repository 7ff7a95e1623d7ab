/*
 * Derives an emptiness Boolean from the recipe's item list and its RecipeState, reporting
 * non-empty only when the state is a LoadedState and the list has items. invoke places the list
 * and state into a fresh instance and evaluates invokeSuspend on it immediately.
 */
package com.gardenor.food.recipe.full;

import hw.y_2;

import java.util.List;

import uw.q;

@ow.e_2(c = "com.gardenor.food.recipe.full.RecipeViewModel$empty$1", f = "RecipeViewModel.kt", l = {}, m = "invokeSuspend")
public final class RecipeEmptyFlow extends ow.i_2 implements q {

    public List items;

    public RecipeViewModel.RecipeState state;

    public RecipeEmptyFlow(mw.d_2<? super RecipeEmptyFlow> continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        List list = (List) o;
        RecipeViewModel.RecipeState recipeState = (RecipeViewModel.RecipeState) o1;
        mw.d_2 continuation = (mw.d_2) o2;
        RecipeEmptyFlow recipeEmptyFlow = new RecipeEmptyFlow(continuation);
        recipeEmptyFlow.items = list;
        recipeEmptyFlow.state = recipeState;
        return recipeEmptyFlow.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ch.a_2.W(obj);
        List list = this.items;
        RecipeViewModel.RecipeState recipeState = this.state;
        // Example: any state other than LoadedState gives true whatever the list holds;
        // LoadedState with an empty list gives true; LoadedState with three items gives false. The
        // instanceof test runs first, so list.isEmpty() is reached only for LoadedState.
        boolean empty = !(recipeState instanceof RecipeViewModel.RecipeState.LoadedState) || list.isEmpty();
        return Boolean.valueOf(empty);
    }
}

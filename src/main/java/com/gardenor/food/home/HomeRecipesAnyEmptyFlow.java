/*
 * Reduces a boolean flag and a Set to one Boolean that is true when the flag is true or when z_2.D
 * returns true for the set. invoke copies both inputs into a fresh instance and runs invokeSuspend
 * on it at once, so separate calls share no state.
 */
package com.gardenor.food.home;

import hw.y_2;

import iw.z_2;

import java.util.Set;

import ow.i_2;

import uw.q;

@ow.e_2(c = "com.gardenor.food.home.HomeRecipesListViewModel$anyEmpty$1", f = "HomeRecipesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeRecipesAnyEmptyFlow extends i_2 implements q {

    public boolean empty;

    public Set values;

    public HomeRecipesAnyEmptyFlow(mw.d_2<? super HomeRecipesAnyEmptyFlow> continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Unboxing throws NullPointerException if the first argument is null, and the cast throws
        // ClassCastException for any non-Boolean.
        boolean booleanValue = (Boolean) o;
        Set set = (Set) o1;
        mw.d_2 continuation = (mw.d_2) o2;
        HomeRecipesAnyEmptyFlow homeRecipesAnyEmptyFlow = new HomeRecipesAnyEmptyFlow(continuation);
        homeRecipesAnyEmptyFlow.empty = booleanValue;
        homeRecipesAnyEmptyFlow.values = set;
        return homeRecipesAnyEmptyFlow.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ch.a_2.W(obj);
        boolean empty = this.empty;
        Set set = this.values;
        // With empty true the || short-circuits and z_2.D is not consulted; with empty false the
        // result is whatever z_2.D returns for the set.
        return Boolean.valueOf(empty || z_2.D(set));
    }
}

/*
 * Turns an error flag plus a Set into a single Boolean: true if the flag is set, otherwise the
 * answer z_2.D gives for the set. Each invoke call builds its own instance, fills error and values
 * from the first two arguments, and evaluates invokeSuspend on it directly.
 */
package com.gardenor.food.home;

import hw.y_2;

import iw.z_2;

import java.util.Set;

import ow.i_2;

import uw.q;

@ow.e_2(c = "com.gardenor.food.home.HomeRecipesListViewModel$anyError$1", f = "HomeRecipesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeRecipesAnyErrorFlow extends i_2 implements q {

    public boolean error;

    public Set values;

    public HomeRecipesAnyErrorFlow(mw.d_2<? super HomeRecipesAnyErrorFlow> continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // The first argument must be a non-null Boolean, or unboxing fails with an exception
        // before any instance is built.
        boolean booleanValue = (Boolean) o;
        Set set = (Set) o1;
        mw.d_2 continuation = (mw.d_2) o2;
        HomeRecipesAnyErrorFlow homeRecipesAnyErrorFlow = new HomeRecipesAnyErrorFlow(continuation);
        homeRecipesAnyErrorFlow.error = booleanValue;
        homeRecipesAnyErrorFlow.values = set;
        return homeRecipesAnyErrorFlow.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ch.a_2.W(obj);
        boolean error = this.error;
        Set set = this.values;
        // Example: error true yields true without calling z_2.D; error false defers entirely to
        // z_2.D(set).
        return Boolean.valueOf(error || z_2.D(set));
    }
}

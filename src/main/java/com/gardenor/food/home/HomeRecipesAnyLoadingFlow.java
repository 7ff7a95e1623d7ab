/*
 * Merges a loading flag with a Set into one Boolean that is true when loading is true or when
 * z_2.D returns true for the set. invoke places the first two arguments in a new instance built
 * with the third and evaluates invokeSuspend on that instance straight away, leaving the receiver
 * untouched.
 */
package com.gardenor.food.home;

import hw.y_2;

import iw.z_2;

import java.util.Set;

import ow.i_2;

import uw.q;

@ow.e_2(c = "com.gardenor.food.home.HomeRecipesListViewModel$anyLoading$1", f = "HomeRecipesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeRecipesAnyLoadingFlow extends i_2 implements q {

    public boolean loading;

    public Set values;

    public HomeRecipesAnyLoadingFlow(mw.d_2<? super HomeRecipesAnyLoadingFlow> continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // A null or non-Boolean first argument throws here, before the new instance exists.
        boolean booleanValue = (Boolean) o;
        Set set = (Set) o1;
        mw.d_2 continuation = (mw.d_2) o2;
        HomeRecipesAnyLoadingFlow homeRecipesAnyLoadingFlow = new HomeRecipesAnyLoadingFlow(continuation);
        homeRecipesAnyLoadingFlow.loading = booleanValue;
        homeRecipesAnyLoadingFlow.values = set;
        return homeRecipesAnyLoadingFlow.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ch.a_2.W(obj);
        boolean loading = this.loading;
        Set set = this.values;
        // Because of short-circuiting, z_2.D(set) only runs when loading is false, and its result
        // then becomes the answer.
        return Boolean.valueOf(loading || z_2.D(set));
    }
}

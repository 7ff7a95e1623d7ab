/*
 * Produces one Boolean from a reloading flag and a Set: true when reloading is true, else whatever
 * z_2.D reports for the set. invoke creates a separate instance per call, stores both inputs in
 * its fields and immediately runs invokeSuspend, so instances are never shared between calls.
 */
package com.gardenor.food.home;

import hw.y_2;

import iw.z_2;

import java.util.Set;

import ow.i_2;

import uw.q;

@ow.e_2(c = "com.gardenor.food.home.HomeRecipesListViewModel$anyReloading$1", f = "HomeRecipesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class HomeRecipesAnyReloadingFlow extends i_2 implements q {

    public boolean reloading;

    public Set values;

    public HomeRecipesAnyReloadingFlow(mw.d_2<? super HomeRecipesAnyReloadingFlow> continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Unboxing requires a non-null Boolean here; anything else throws before the set is read.
        boolean booleanValue = (Boolean) o;
        Set set = (Set) o1;
        mw.d_2 continuation = (mw.d_2) o2;
        HomeRecipesAnyReloadingFlow homeRecipesAnyReloadingFlow = new HomeRecipesAnyReloadingFlow(continuation);
        homeRecipesAnyReloadingFlow.reloading = booleanValue;
        homeRecipesAnyReloadingFlow.values = set;
        return homeRecipesAnyReloadingFlow.invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ch.a_2.W(obj);
        boolean reloading = this.reloading;
        Set set = this.values;
        // Example: reloading true gives true with the set unexamined; reloading false gives
        // z_2.D(set), so an empty or null set is handled only by z_2.D.
        return Boolean.valueOf(reloading || z_2.D(set));
    }
}

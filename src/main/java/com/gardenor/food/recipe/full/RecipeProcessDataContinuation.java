/*
 * Carries fields for RecipeViewModel.processData across a suspension. invokeSuspend records the
 * resumed value in result, marks label, and calls processData again with this object as its last
 * argument and null or false everywhere else.
 */
package com.gardenor.food.recipe.full;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

@ow.e_2(c = "com.gardenor.food.recipe.full.RecipeViewModel", f = "RecipeViewModel.kt", l = {461}, m = "processData")
public final class RecipeProcessDataContinuation extends ow.c_2 {

    public RecipeViewModel model;

    public RecipeViewModel.RecipeState state;

    public List list;

    public SparseArray sparseArray;

    public Throwable throwable;

    public ArrayList items;

    public ArrayList otherItems;

    public boolean flag;

    public boolean otherFlag;

    public Object result;

    public int label;

    public final RecipeViewModel viewModel;

    public RecipeProcessDataContinuation(RecipeViewModel recipeViewModel, mw.d_2<? super RecipeProcessDataContinuation> continuation) {
        super(continuation);
        this.viewModel = recipeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // processData receives no other copy of obj, so the resumed value has to be stored here
        // before re-entry.
        this.result = obj;
        // Flags the continuation as resumed before re-entering processData.
        this.label |= Integer.MIN_VALUE;
        return RecipeViewModel.processData(this.viewModel, null, null, null, null, null, false, false, null, this);
    }
}

package com.garritia.tdg.activities.sendrecipe;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garritia.tdg.R;
import com.garritia.tdg.components.DragLinearLayout;

public class SendRecipeActivity$$ViewBinder<T extends SendRecipeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendRecipeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if a view is missing or has another type. The quoted field
      // name identifies the field in that error.
      target.microwaveYes = finder.findRequiredViewAsType(source, R.id.microwaveYes, "field 'microwaveYes'", Button.class);
      target.microwaveNo = finder.findRequiredViewAsType(source, R.id.microwaveNo, "field 'microwaveNo'", Button.class);
      target.listIngredients = finder.findRequiredViewAsType(source, R.id.listIngredients, "field 'listIngredients'", DragLinearLayout.class);
      target.listPreparation = finder.findRequiredViewAsType(source, R.id.listPreparation, "field 'listPreparation'", DragLinearLayout.class);
      target.addIngredient = finder.findRequiredViewAsType(source, R.id.addIngredient, "field 'addIngredient'", ImageView.class);
      target.addStepToRecipe = finder.findRequiredViewAsType(source, R.id.addStepToRecipe, "field 'addStepToRecipe'", ImageView.class);
      target.preparationTime = finder.findRequiredViewAsType(source, R.id.preparationTime, "field 'preparationTime'", EditText.class);
      target.serving = finder.findRequiredViewAsType(source, R.id.serving, "field 'serving'", EditText.class);
      target.recipeName = finder.findRequiredViewAsType(source, R.id.recipeName, "field 'recipeName'", EditText.class);
      target.spinner = finder.findRequiredViewAsType(source, R.id.categories, "field 'spinner'", Spinner.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollSendRecipe, "field 'scrollView'", ScrollView.class);
    }

    /**
     * A second unbind throws. After unbinding, all eleven fields are null, so listeners still
     * using them fail.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.microwaveYes = null;
      target.microwaveNo = null;
      target.listIngredients = null;
      target.listPreparation = null;
      target.addIngredient = null;
      target.addStepToRecipe = null;
      target.preparationTime = null;
      target.serving = null;
      target.recipeName = null;
      target.spinner = null;
      target.scrollView = null;

      this.target = null;
    }
  }
}

/*
 * Binds the recipe form's eleven views to fields of a SendRecipeActivity, then clears those fields
 * again. The one-argument constructor looks the views up under the activity's window decor view,
 * and the two-argument one looks them up under any root it is given. Either constructor must run
 * after the layout is set, because each lookup throws when its view is absent. unbind nulls the
 * same fields along with the target reference, so a binding can be undone only once.
 */
package com.garritia.tdg.view.activities.sendrecipe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.DragLinearLayout;

/** Sets the form's view fields by id; ButterKnife.bind finds this class by its name. */
public class SendRecipeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind reaches the same activity; a null value here marks a binding that has
   * already been cleared.
   */
  private SendRecipeActivity target;

  public SendRecipeActivity_ViewBinding(SendRecipeActivity target) {
    // The decor view is the window's root, so every view added by setContentView lies under it;
    // binding before the content view is set makes the first lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public SendRecipeActivity_ViewBinding(SendRecipeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type. The quoted field
    // name identifies the field in that error.
    target.microwaveYes = Utils.findRequiredViewAsType(source, R.id.microwaveYes, "field 'microwaveYes'", Button.class);
    target.microwaveNo = Utils.findRequiredViewAsType(source, R.id.microwaveNo, "field 'microwaveNo'", Button.class);
    target.listIngredients = Utils.findRequiredViewAsType(source, R.id.listIngredients, "field 'listIngredients'", DragLinearLayout.class);
    target.listPreparation = Utils.findRequiredViewAsType(source, R.id.listPreparation, "field 'listPreparation'", DragLinearLayout.class);
    target.addIngredient = Utils.findRequiredViewAsType(source, R.id.addIngredient, "field 'addIngredient'", ImageView.class);
    target.addStepToRecipe = Utils.findRequiredViewAsType(source, R.id.addStepToRecipe, "field 'addStepToRecipe'", ImageView.class);
    target.preparationTime = Utils.findRequiredViewAsType(source, R.id.preparationTime, "field 'preparationTime'", EditText.class);
    target.serving = Utils.findRequiredViewAsType(source, R.id.serving, "field 'serving'", EditText.class);
    target.recipeName = Utils.findRequiredViewAsType(source, R.id.recipeName, "field 'recipeName'", EditText.class);
    // The field name and the id differ here: the spinner field is bound to the view with id
    // categories.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.categories, "field 'spinner'", Spinner.class);
    // The scroll view is looked up by the id scrollSendRecipe, not by the field's own name.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollSendRecipe, "field 'scrollView'", ScrollView.class);
  }

  /**
   * A second unbind throws. After unbinding, all eleven fields are null, so listeners still
   * using them fail.
   */
  @Override public void unbind() {
    SendRecipeActivity target = this.target;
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

    // Releases the activity reference; the null check at the top of unbind relies on this.
    this.target = null;
  }
}

/*
 * Binds an AdviceItem's text into the advice view of the parent RecipeAdviceBinding, whose root is
 * the lined box, and tracks pending work with a dirty flag under the binding's lock. setVariable
 * accepts only the viewModel id, stores the item and invalidates.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.design.lined.LinedRoundedCornersLinearLayout;

import app.recipe.items.AdviceItem;

/** Data binding of item_recipe_advice: the recipe's advice in its lined box. */
public class ItemRecipeAdviceBinding extends RecipeAdviceBinding {
  private boolean mDirty = true;

  public ItemRecipeAdviceBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The root is cast to the lined layout, so inflating a layout with another root type throws
    // ClassCastException.
    super(component, root, (LinedRoundedCornersLinearLayout) root, root.findViewById(R.id.advice_text));
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    mViewModel = (AdviceItem) value;
    invalidateAll();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirty = false;
    }
    // A null item clears the advice text.
    adviceText.setText(mViewModel != null ? mViewModel.getText() : null);
  }
}

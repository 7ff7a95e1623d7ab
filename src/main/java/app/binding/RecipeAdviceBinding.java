/*
 * Declares the data-binding holder for the recipe advice item: a lined rounded-corner layout, the
 * advice text and a nullable AdviceItem model, attached to an inflated view through bind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.food.design.lined.LinedRoundedCornersLinearLayout;

import app.recipe.items.AdviceItem;

public abstract class RecipeAdviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView adviceText;

  @NonNull
  public final LinedRoundedCornersLinearLayout root;

  @Nullable
  public AdviceItem mViewModel;

  public RecipeAdviceBinding(Object _bindingComponent, View _root,
      LinedRoundedCornersLinearLayout root, TextView adviceText) {
    // Zero observed slots, so nothing in the model is watched for changes by this class.
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.adviceText = adviceText;
  }

  @NonNull
  public static RecipeAdviceBinding bind(@NonNull View view) {
    // A view inflated from a different layout makes this cast fail.
    return (RecipeAdviceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recipe_advice);
  }
}

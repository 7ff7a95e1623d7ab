package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.food.design.lined.LinedRoundedCornersLinearLayout;

import app.recipe.items.AdviceItem;

/**
 * Base binding for the advice item. Note that root is the lined layout passed in, kept apart from
 * the view given as _root.
 */
public abstract class RecipeAdviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView adviceText;

  @NonNull
  public final LinedRoundedCornersLinearLayout root;

  @Nullable
  public AdviceItem mViewModel;

  public RecipeAdviceBinding(Object _bindingComponent, View _root,
      LinedRoundedCornersLinearLayout root, TextView adviceText) {
    super(0, _root, _bindingComponent);
    this.root = root;
    this.adviceText = adviceText;
  }

  @NonNull
  public static RecipeAdviceBinding bind(@NonNull View view) {
    // Reads the default mapper so its holder class is initialised before binding.
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The result is cast to this type, so the view passed in is expected to come from
    // item_recipe_advice.
    return (RecipeAdviceBinding) ViewDataBinding.I(R.layout.item_recipe_advice, view, null);
  }
}

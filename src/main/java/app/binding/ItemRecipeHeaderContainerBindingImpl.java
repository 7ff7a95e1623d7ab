package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.food.recipe.full.header.HeaderViewModel;

/** Data binding of item_recipe_header_container: the recipe page's header row hands its view model to the header view. */
public class ItemRecipeHeaderContainerBindingImpl extends ItemRecipeHeaderContainerBinding {
  public ItemRecipeHeaderContainerBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, root.findViewById(R.id.header));
  }

  @Override
  protected void bind(@Nullable HeaderViewModel item) {
    mViewModel = item;
    header.setViewModel(item);
  }
}

/*
 * Typed holder for the item_recipe_header_container layout: one HeaderView and a HeaderViewModel
 * variable, with HeaderViewModel passed to ItemStateBinding as the state class.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garritia.tdg.R;
import com.gardenor.food.recipe.full.header.HeaderView;
import com.gardenor.food.recipe.full.header.HeaderViewModel;

public abstract class ItemRecipeHeaderContainerBinding extends ItemStateBinding<HeaderViewModel> {
  public static final int DEFAULT_ID;

  @NonNull
  public final HeaderView header;

  public HeaderViewModel mViewModel;

  static {
    DEFAULT_ID = 0;
  }

  public ItemRecipeHeaderContainerBinding(Object _bindingComponent, View _root,
      HeaderView header) {
    super((DataBindingComponent) _bindingComponent, _root, HeaderViewModel.class, 0);
    this.header = header;
  }

  @NonNull
  public static ItemRecipeHeaderContainerBinding bind(@NonNull View view) {
    // Attaches to an already inflated header container view using the default binding component,
    // rather than inflating a new one; the cast throws if the layout yields another binding type.
    return (ItemRecipeHeaderContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recipe_header_container);
  }
}

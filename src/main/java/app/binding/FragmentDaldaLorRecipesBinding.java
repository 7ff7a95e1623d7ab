package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

/** Data binding of fragment_brand_channel_recipes: a brand channel's recipes (the views are its base's). */
public class FragmentDaldaLorRecipesBinding extends FragmentDaldaLorSectionBinding {
  public FragmentDaldaLorRecipesBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static FragmentDaldaLorRecipesBinding bind(@NonNull View view) {
    return new FragmentDaldaLorRecipesBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}

package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

/** Data binding of fragment_brand_channel_products: a brand channel's products (the views are its base's). */
public class FragmentDaldaLorProductsBinding extends FragmentDaldaLorSectionBinding {
  public FragmentDaldaLorProductsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static FragmentDaldaLorProductsBinding bind(@NonNull View view) {
    return new FragmentDaldaLorProductsBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}

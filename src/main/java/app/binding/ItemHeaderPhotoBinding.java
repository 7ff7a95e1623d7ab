/*
 * Typed holder for the item_header_photo layout: one photo image view and a HeaderPhotoState
 * variable. It is built on ItemStateBinding, with HeaderPhotoState passed as its state class.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garritia.tdg.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.recipe.full.header.HeaderPhotoState;

public abstract class ItemHeaderPhotoBinding extends ItemStateBinding<HeaderPhotoState> {
  @NonNull
  public final DesignImageView photo;

  public HeaderPhotoState mViewModel;

  public ItemHeaderPhotoBinding(Object _bindingComponent, View _root,
      DesignImageView photo) {
    super((DataBindingComponent) _bindingComponent, _root, HeaderPhotoState.class, 0);
    this.photo = photo;
  }

  @NonNull
  public static ItemHeaderPhotoBinding bind(@NonNull View view) {
    // Binds an inflated item_header_photo view with the default component. The cast throws if the
    // view yields a binding of another type.
    return (ItemHeaderPhotoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_header_photo);
  }
}

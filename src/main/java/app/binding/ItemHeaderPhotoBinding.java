package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.recipe.full.header.HeaderPhotoState;

/**
 * Abstract data binding for item_header_photo with one DesignImageView. The view model sits in
 * mViewModel, and no setter is declared here.
 */
public abstract class ItemHeaderPhotoBinding extends ViewDataBinding {
  @NonNull
  public final DesignImageView photo;

  public HeaderPhotoState mViewModel;

  public ItemHeaderPhotoBinding(Object _bindingComponent, View _root,
      DesignImageView photo) {
    super(_bindingComponent, _root, 0);
    this.photo = photo;
  }

  @NonNull
  public static ItemHeaderPhotoBinding bind(@NonNull View view) {
    return (ItemHeaderPhotoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_header_photo);
  }
}

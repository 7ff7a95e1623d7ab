package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBinderMapperImpl;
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
    super(0, _root, _bindingComponent);
    this.photo = photo;
  }

  @NonNull
  public static ItemHeaderPhotoBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    return (ItemHeaderPhotoBinding) ViewDataBinding.I(R.layout.item_header_photo, view, null);
  }
}

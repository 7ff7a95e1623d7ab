package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.recipe.full.header.HeaderPhotoState;

/** Data binding of item_header_photo: a photo slide of the recipe header, showing the slide's photo. */
public class ItemHeaderPhotoBindingImpl extends ItemHeaderPhotoBinding {
  public ItemHeaderPhotoBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, (DesignImageView) root);
  }

  @Override
  protected void bind(@Nullable HeaderPhotoState item) {
    mViewModel = item;
    photo.setImage(item != null ? item.getImageSource() : null);
    // A tap on the photo opens the recipe's photos in the gallery.
    photo.setOnClickListener(item != null && item.getViewModel() != null ? v -> item.getViewModel().onPhotoClicked() : null);
  }
}

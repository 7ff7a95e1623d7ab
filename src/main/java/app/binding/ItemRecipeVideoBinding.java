/*
 * Typed holder for a recipe video list item: thumbnail and image views, a play icon, a favorite
 * button, a title, a subtitle and their container, plus the RecipeVideoViewModel variable. Binding
 * values to the views is left to a concrete subclass, since this class is abstract.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.FavoriteButton;
import recipevideo.RecipeVideoViewModel;

public abstract class ItemRecipeVideoBinding extends ViewDataBinding {
  @NonNull
  public final DesignImageView thumbnail;

  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final DesignImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public RecipeVideoViewModel mViewModel;

  public ItemRecipeVideoBinding(Object _bindingComponent, View _root,
      DesignImageView thumbnail, FavoriteButton favoriteButton, ImageView playIcon,
      DesignImageView image, ConstraintLayout container, TextView title, TextView subtitle) {
    // Reserves a single observable-field slot for the concrete binding to use.
    super(_bindingComponent, _root, 1);
    this.thumbnail = thumbnail;
    this.favoriteButton = favoriteButton;
    this.playIcon = playIcon;
    this.image = image;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public static ItemRecipeVideoBinding bind(@NonNull View view) {
    // Passes a null binding component instead of the default one used by the other bind methods
    // here, and casts the result for the item_recipe_video layout.
    return (ItemRecipeVideoBinding) ViewDataBinding.bind(null, view, R.layout.item_recipe_video);
  }
}

/*
 * Fills a recipe video card from its view model and keeps the favorite button in step with the
 * view model's favorite flow. Setting the view model marks everything for a rebind, while an
 * emission of the watched flow marks only the button. executeBindings then takes and clears those
 * marks under the lock and redraws only the parts they name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.model.LightRecipe;
import recipevideo.RecipeVideoViewModel;

/**
 * The concrete binding of item_recipe_video: the recipe's picture and title, the play icon for a
 * recipe with a video, the favorite state as it changes; a tap on the card goes to the listener.
 */
public class ItemRecipeVideoBindingImpl extends ItemRecipeVideoBinding {
  // Bit 0: the favorite state changed, bit 1: the view model.
  private long mDirtyFlags = -1;

  public ItemRecipeVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, root.findViewById(R.id.thumbnail), root.findViewById(R.id.favorite_button),
        root.findViewById(R.id.play_icon), root.findViewById(R.id.image), root.findViewById(R.id.container),
        root.findViewById(R.id.title), root.findViewById(R.id.subtitle));
    setRootTag(root);
    // Marks both parts dirty so the first pass fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 3;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId != BR.viewModel) {
      return false;
    }
    mViewModel = (RecipeVideoViewModel) variable;
    synchronized (this) {
      // Bit 2 also matches the favorite block's mask of 3, so a new view model redraws the button
      // too.
      mDirtyFlags |= 2;
    }
    requestRebind();
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the favorite flow registered in executeBindings; returning true lets the
    // base class schedule the rebind.
    if (localFieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking and clearing the flags under the lock keeps any change that arrives during the pass
      // for the next one. Example: a favorite emission alone leaves 1, so 1 & 2 skips the card
      // block and 1 & 3 redraws the button.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RecipeVideoViewModel viewModel = mViewModel;
    if ((dirtyFlags & 2) != 0) {
      LightRecipe recipe = viewModel != null ? viewModel.getRecipe() : null;
      // Moves the watch to the new view model's flow; a null view model drops it.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel != null ? viewModel.isFavorite() : null);
      title.setText(recipe != null ? recipe.getTitle() : null);
      image.setImage(recipe != null ? recipe.getImageRef() : null);
      playIcon.setVisibility(recipe != null && recipe.getVideo() != null ? View.VISIBLE : View.GONE);
      container.setOnClickListener(viewModel != null ? v -> viewModel.onClick() : null);
    }
    if ((dirtyFlags & 3) != 0) {
      favoriteButton.setFavorite(viewModel != null && viewModel.isFavorite().getValue(), false, false);
    }
  }
}

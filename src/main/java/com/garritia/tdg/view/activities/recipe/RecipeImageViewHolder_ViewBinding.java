/*
 * Binds a RecipeImageViewHolder's image field to the recipe_image view in a source view, and nulls
 * it again on unbind.
 */
package com.garritia.tdg.view.activities.recipe;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public final class RecipeImageViewHolder_ViewBinding implements Unbinder {
  private RecipeImageViewHolder target;

  public RecipeImageViewHolder_ViewBinding(RecipeImageViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.recipe_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecipeImageViewHolder target = this.target;
    // Clearing target first means a second unbind finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}

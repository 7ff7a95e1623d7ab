/*
 * Binds a FavoriteViewHolder's view fields to child views found inside a source view, and clears
 * them again. The constructor fills the title, count, position, image and video icon fields
 * through ButterKnife's required-view lookups, each keyed by a layout id. unbind nulls those same
 * fields and works only once per binding.
 */
package com.garritia.tdg.view.activities.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.TypeFaceTextView;

public final class FavoriteViewHolder_ViewBinding implements Unbinder {
  private FavoriteViewHolder target;

  public FavoriteViewHolder_ViewBinding(FavoriteViewHolder target, View source) {
    this.target = target;

    // Each description string names the target field, so a failed required lookup can report which
    // field it was filling.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypeFaceTextView.class);
    target.favoritedCount = Utils.findRequiredViewAsType(source, R.id.favoritedCount, "field 'favoritedCount'", TypeFaceTextView.class);
    target.topPosition = Utils.findRequiredViewAsType(source, R.id.topPosition, "field 'topPosition'", TypeFaceTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // videoIcon is looked up as a plain View, so no type check or cast is applied to it.
    target.videoIcon = Utils.findRequiredView(source, R.id.videoIcon, "field 'videoIcon'");
  }

  @Override
  public void unbind() {
    FavoriteViewHolder target = this.target;
    // Clearing target before nulling the fields makes any second unbind throw instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.favoritedCount = null;
    target.topPosition = null;
    target.imageView = null;
    target.videoIcon = null;
  }
}

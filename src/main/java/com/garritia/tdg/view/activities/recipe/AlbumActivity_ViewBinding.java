/*
 * Binds an AlbumActivity's grid and progress fields to views found under a root view, and nulls
 * them on unbind. The single-argument constructor uses the activity window's decor view as that
 * root, and the two-argument form does the lookups.
 */
package com.garritia.tdg.view.activities.recipe;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.GridViewWithHeaderAndFooter;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * Lookups start from the decor view, so the required views must already be in the activity's
   * view hierarchy when this runs.
   */
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridPhotos, "field 'gridView'", GridViewWithHeaderAndFooter.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // A null target means the fields were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.progress = null;
  }
}

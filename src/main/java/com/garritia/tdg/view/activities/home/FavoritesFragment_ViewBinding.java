/*
 * Binds FavoritesFragment's four layout views to its package-private fields by id and clears them
 * again on unbind, which is how the fragment's null checks tell whether its view is live.
 */
package com.garritia.tdg.view.activities.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the layout, or of the wrong type, fails here
    // rather than leaving a null field.
    target.swipeFavorites = Utils.findRequiredViewAsType(source, R.id.swipeFavorites, "field 'swipeFavorites'", SwipeRefreshLayout.class);
    target.listFavorites = Utils.findRequiredViewAsType(source, R.id.listFavorites, "field 'listFavorites'", RecyclerView.class);
    target.loadingFavorite = Utils.findRequiredViewAsType(source, R.id.loadingFavorite, "field 'loadingFavorite'", LinearLayout.class);
    target.fragmentFavorites = Utils.findRequiredViewAsType(source, R.id.fragmentFavorites, "field 'fragmentFavorites'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeFavorites = null;
    target.listFavorites = null;
    target.loadingFavorite = null;
    target.fragmentFavorites = null;
  }
}

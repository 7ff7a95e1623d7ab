/*
 * Connects the loading view, the category list and the container of a CategoryFragment layout to
 * the fragment's fields, and clears them in unbind(). Every lookup is required, so a missing view
 * or a view of a different class fails at construction.
 */
package com.garritia.tdg.view.activities.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.loadingCategory = Utils.findRequiredViewAsType(source, R.id.loadingCategory, "field 'loadingCategory'", LinearLayout.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.fragmentCategory = Utils.findRequiredViewAsType(source, R.id.fragmentCategory, "field 'fragmentCategory'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any repeated call fails at the check above.
    this.target = null;

    target.loadingCategory = null;
    target.categoryList = null;
    target.fragmentCategory = null;
  }
}

/*
 * Binds eight views of CategoryActivity's layout into its fields and later clears them. bind
 * returns an InnerUnbinder whose constructor looks up each view id in source through the finder,
 * checks its type and stores it on the target. unbind sets those same fields to null and drops the
 * target, so it can run only once per binding.
 */
package com.garritia.tdg.activities.category;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garritia.tdg.R;
import com.garritia.tdg.components.ScrollViewParallax;
import com.garritia.tdg.components.TypeFaceTextView;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CategoryActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another type; the
      // quoted field name is the label used in that error.
      target.imageCategory = finder.findRequiredViewAsType(source, R.id.imageCategory, "field 'imageCategory'", ImageView.class);
      target.iconCategory = finder.findRequiredViewAsType(source, R.id.iconCategory, "field 'iconCategory'", ImageView.class);
      target.categoryContent = finder.findRequiredViewAsType(source, R.id.categoryContent, "field 'categoryContent'", LinearLayout.class);
      target.mScrollCategory = finder.findRequiredViewAsType(source, R.id.scrollCategory, "field 'mScrollCategory'", ScrollViewParallax.class);
      target.swipeCategory = finder.findRequiredViewAsType(source, R.id.swipeCategory, "field 'swipeCategory'", SwipeRefreshLayout.class);
      target.spinner = finder.findRequiredViewAsType(source, R.id.subCategories, "field 'spinner'", Spinner.class);
      target.recipesCount = finder.findRequiredViewAsType(source, R.id.recipesCount, "field 'recipesCount'", TypeFaceTextView.class);
      target.wallpaperContent = finder.findRequiredViewAsType(source, R.id.wallpaperContent, "field 'wallpaperContent'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imageCategory = null;
      target.iconCategory = null;
      target.categoryContent = null;
      target.mScrollCategory = null;
      target.swipeCategory = null;
      target.spinner = null;
      target.recipesCount = null;
      target.wallpaperContent = null;

      // Clearing the reference marks this unbinder as spent and lets the activity be collected.
      this.target = null;
    }
  }
}

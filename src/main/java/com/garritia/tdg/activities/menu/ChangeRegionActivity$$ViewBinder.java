/*
 * Wires ChangeRegionActivity to its layout: it fills the two ImageView fields and routes clicks on
 * the two language text views to changeRegion. Click handling uses DebouncingOnClickListener.
 * unbind undoes all of it and may run only once per binding.
 */
package com.garritia.tdg.activities.menu;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garritia.tdg.R;

public class ChangeRegionActivity$$ViewBinder<T extends ChangeRegionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangeRegionActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener later.
     */
    private View tvlangEnUsView;
    private View tvlangPtBrView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The findRequired calls fail when the layout lacks the view or it has the wrong type; the
      // quoted text names the field or method for that error.
      target.mLangPtBr = finder.findRequiredViewAsType(source, R.id.langPtBr, "field 'mLangPtBr'", ImageView.class);
      target.mLangEnUs = finder.findRequiredViewAsType(source, R.id.langEnUs, "field 'mLangEnUs'", ImageView.class);
      View view = finder.findRequiredView(source, R.id.tvlangEnUs, "method 'changeRegion'");
      tvlangEnUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changeRegion(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvlangPtBr, "method 'changeRegion'");
      tvlangPtBrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changeRegion(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLangPtBr = null;
      target.mLangEnUs = null;

      // Listeners are cleared before the view references are dropped.
      tvlangEnUsView.setOnClickListener(null);
      tvlangEnUsView = null;
      tvlangPtBrView.setOnClickListener(null);
      tvlangPtBrView = null;

      // A null target marks this binding as cleared for the check above.
      this.target = null;
    }
  }
}

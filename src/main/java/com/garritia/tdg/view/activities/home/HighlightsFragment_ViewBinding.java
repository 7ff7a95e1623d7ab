/*
 * Binds HighlightsFragment's list, loading indicator and root frame to its package-private fields
 * by layout id and nulls them on unbind; the fragment's null checks rely on that to know whether
 * its view is live.
 */
package com.garritia.tdg.view.activities.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public class HighlightsFragment_ViewBinding implements Unbinder {
  private HighlightsFragment target;

  public HighlightsFragment_ViewBinding(HighlightsFragment target, View source) {
    this.target = target;

    // The field name and the layout id differ here: mRecyclerViewHome is bound to R.id.listHome.
    target.mRecyclerViewHome = Utils.findRequiredViewAsType(source, R.id.listHome, "field 'mRecyclerViewHome'", RecyclerView.class);
    target.loadingHome = Utils.findRequiredViewAsType(source, R.id.loadingHome, "field 'loadingHome'", LinearLayout.class);
    target.fragmentHome = Utils.findRequiredViewAsType(source, R.id.fragmentHome, "field 'fragmentHome'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HighlightsFragment target = this.target;
    // Clearing target first makes a second unbind call throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewHome = null;
    target.loadingHome = null;
    target.fragmentHome = null;
  }
}

/*
 * Binds a HeaderViewHolder's count field to the recipesCount view inside a source view, and nulls
 * it again on unbind.
 */
package com.garritia.tdg.view.activities.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garritia.tdg.R;
import com.garritia.tdg.view.components.TypeFaceTextView;

public final class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.recipesCount, "field 'count'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
  }
}

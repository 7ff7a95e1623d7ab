/*
 * Holds the views of activity_favorite_section: the LinearLayout root and its toolbar, looked up
 * once at bind time. inflate builds the layout without a parent, so the caller has to attach the
 * root itself.
 */
package com.gardenor.food.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/** View binding of activity_favorite_section: the toolbar over the section's list. */
public final class ActivityFavoriteSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFavoriteSectionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to any parent, so no parent layout params apply until the caller adds the root
    // to a container.
    return bind(inflater.inflate(R.layout.activity_favorite_section, null, false));
  }

  @NonNull
  public static ActivityFavoriteSectionBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout, and the toolbar is found by its id
    // below that root.
    return new ActivityFavoriteSectionBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
  }
}

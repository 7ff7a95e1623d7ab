/*
 * Holds the settings screen's root LinearLayout and its Toolbar, each looked up once. inflate
 * builds the layout and passes its root to bind, so both entry points share the same lookup.
 */
package com.gardenor.food.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/** View binding of activity_settings: the toolbar over the settings list. */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back unattached, and its own
    // layout_ attributes are not applied until a caller adds it to a parent.
    return bind(inflater.inflate(R.layout.activity_settings, null, false));
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    return new ActivitySettingsBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
  }
}

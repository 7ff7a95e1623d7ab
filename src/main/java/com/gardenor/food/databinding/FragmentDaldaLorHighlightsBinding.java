/*
 * Adds only a bind entry point over the base binding. The constructor and bind both pass the
 * component and the root straight to the base.
 */
package com.gardenor.food.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import app.binding.FragmentDaldaLorSectionBinding;

/** Data binding of fragment_brand_channel_highlights: a brand channel's highlights (the views are its base's). */
public class FragmentDaldaLorHighlightsBinding extends FragmentDaldaLorSectionBinding {
  public FragmentDaldaLorHighlightsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }

  @NonNull
  public static FragmentDaldaLorHighlightsBinding bind(@NonNull View view) {
    // Uses whatever component was set with DataBindingUtil.setDefaultComponent, which is null when
    // none was set.
    return new FragmentDaldaLorHighlightsBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}

/*
 * Wraps a layout whose root is itself the TopBannerContainer, so bind only casts the given view
 * and getRoot hands it back, with no child to look up.
 */
package com.gardenor.food.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardenor.food.ads.TopBannerContainer;

/**
 * View binding of home_top_banner_container: the top banner's container is its root alone.
 */
public final class HomeTopBannerContainerBinding implements ViewBinding {
  @NonNull
  private final TopBannerContainer rootView;

  private HomeTopBannerContainerBinding(@NonNull TopBannerContainer rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TopBannerContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopBannerContainerBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a TopBannerContainer.
    return new HomeTopBannerContainerBinding((TopBannerContainer) rootView);
  }
}

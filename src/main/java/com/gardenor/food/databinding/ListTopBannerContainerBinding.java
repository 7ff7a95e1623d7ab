/*
 * A root-only binding whose root is also exposed as the public field topBannerContainer, so
 * callers can reach it by that name or through getRoot.
 */
package com.gardenor.food.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gardenor.food.ads.TopBannerContainer;

/**
 * View binding of list_top_banner_container: a list's top banner container, its root.
 */
public final class ListTopBannerContainerBinding implements ViewBinding {
  @NonNull
  public final TopBannerContainer topBannerContainer;

  private ListTopBannerContainerBinding(@NonNull TopBannerContainer topBannerContainer) {
    this.topBannerContainer = topBannerContainer;
  }

  @Override
  @NonNull
  public TopBannerContainer getRoot() {
    return topBannerContainer;
  }

  @NonNull
  public static ListTopBannerContainerBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException for any root that is not a TopBannerContainer.
    return new ListTopBannerContainerBinding((TopBannerContainer) rootView);
  }
}

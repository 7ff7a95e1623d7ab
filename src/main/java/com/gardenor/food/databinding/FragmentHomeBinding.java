package com.gardenor.food.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/**
 * View binding of fragment_home: the home list, the container around it and the sticky banner's place.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listHome;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout stickyBannerContainer;

  private FragmentHomeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.listHome = ViewCompat.requireViewById(rootView, R.id.listHome);
    this.contentContainer = ViewCompat.requireViewById(rootView, R.id.contentContainer);
    this.stickyBannerContainer = ViewCompat.requireViewById(rootView, R.id.stickyBannerContainer);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    return new FragmentHomeBinding((FrameLayout) rootView);
  }
}

/*
 * Resolves the home list and its two containers from an inflated root, once, in the constructor,
 * and exposes them as final fields. bind is the entry point that passes no binding component.
 */
package com.gardenor.food.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import app.binding.ViewsBinding;

import com.garritia.tdg.R;

/**
 * Data binding of fragment_home: the home list, the container around it and the sticky banner's place.
 */
public final class FragmentHomeBinding extends ViewsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listHome;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout stickyBannerContainer;

  public FragmentHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    this.rootView = (FrameLayout) root;
    // requireViewById throws IllegalArgumentException when the id is not under the root, so a
    // layout missing any of these three ids fails at construction.
    this.listHome = ViewCompat.requireViewById(rootView, R.id.listHome);
    this.contentContainer = ViewCompat.requireViewById(rootView, R.id.contentContainer);
    this.stickyBannerContainer = ViewCompat.requireViewById(rootView, R.id.stickyBannerContainer);
    setRootTag(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    return new FragmentHomeBinding(null, rootView);
  }
}

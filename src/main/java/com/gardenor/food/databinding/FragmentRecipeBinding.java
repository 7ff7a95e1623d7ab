package com.gardenor.food.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/**
 * View binding of fragment_recipe: the recipe's content list and the sticky banner's place above it.
 */
public final class FragmentRecipeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recipeContent;

  @NonNull
  public final FrameLayout stickyBannerContainer;

  private FragmentRecipeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.recipeContent = ViewCompat.requireViewById(rootView, R.id.recipeContent);
    this.stickyBannerContainer = ViewCompat.requireViewById(rootView, R.id.stickyBannerContainer);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipeBinding bind(@NonNull View rootView) {
    return new FragmentRecipeBinding((FrameLayout) rootView);
  }
}

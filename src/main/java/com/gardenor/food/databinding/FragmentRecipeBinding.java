/*
 * Resolves the recipe content list and the sticky banner container from an inflated root in the
 * constructor and keeps them in final fields. bind constructs it without a binding component.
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
 * Data binding of fragment_recipe: the recipe's content list and the sticky banner's place above it.
 */
public final class FragmentRecipeBinding extends ViewsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recipeContent;

  @NonNull
  public final FrameLayout stickyBannerContainer;

  public FragmentRecipeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The layout's root has to be a FrameLayout, or this cast throws before any lookup.
    this.rootView = (FrameLayout) root;
    // Each requireViewById throws IllegalArgumentException when its id is missing, so construction
    // fails rather than leaving a null field.
    this.recipeContent = ViewCompat.requireViewById(rootView, R.id.recipeContent);
    this.stickyBannerContainer = ViewCompat.requireViewById(rootView, R.id.stickyBannerContainer);
    setRootTag(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipeBinding bind(@NonNull View rootView) {
    return new FragmentRecipeBinding(null, rootView);
  }
}

/*
 * Wraps an already inflated view whose child with id list is the RecyclerView. bind does that
 * lookup once, and getRoot returns the view it was given.
 */
package com.gardenor.food.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garritia.tdg.R;

/** View binding of fragment_favorite_list_service: the list of a favorites section's recipes. */
public final class FragmentFavoriteListServiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentFavoriteListServiceBinding(@NonNull View rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteListServiceBinding bind(@NonNull View rootView) {
    // rootView is kept as a plain View with no cast, so the root's class is not checked here.
    return new FragmentFavoriteListServiceBinding(rootView, rootView.findViewById(R.id.list));
  }
}

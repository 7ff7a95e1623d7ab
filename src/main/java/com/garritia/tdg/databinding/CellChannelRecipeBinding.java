/*
 * Declares the four views of the cell_channel_recipe layout, along with the RecipeItemViewModel
 * slot and static ways to obtain the binding. The views are a category TextView, a title TextView,
 * a favorite ImageView and an image ImageView. All inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout id. bind hands the view and id to the base
 * class and casts the result, while setViewModel is abstract.
 */
package com.garritia.tdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.garritia.tdg.view.channel.lists.recipe.RecipeItemViewModel;

public abstract class CellChannelRecipeBinding extends ViewDataBinding {
  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @Bindable
  protected RecipeItemViewModel mViewModel;

  /**
   * Receives the four views already cast, in alphabetical parameter order: category, favorite,
   * image, title.
   */
  protected CellChannelRecipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView category, ImageView favorite, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.favorite = favorite;
    this.image = image;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable RecipeItemViewModel viewModel);

  @Nullable
  public RecipeItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CellChannelRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellChannelRecipeBinding>inflateInternal(inflater, R.layout.cell_channel_recipe, root, attachToRoot, component);
  }

  @NonNull
  public static CellChannelRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root wherever it
    // needs.
    return ViewDataBinding.<CellChannelRecipeBinding>inflateInternal(inflater, R.layout.cell_channel_recipe, null, false, component);
  }

  @NonNull
  public static CellChannelRecipeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#bind(View)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelRecipeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view by the recipe layout id.
    return (CellChannelRecipeBinding)bind(component, view, R.layout.cell_channel_recipe);
  }
}

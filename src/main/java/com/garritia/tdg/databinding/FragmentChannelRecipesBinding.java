/*
 * Declares the view handles and the view-model slot for the channel recipes layout, along with the
 * static entry points that produce a binding for it. Each inflate and bind overload ends in a
 * ViewDataBinding call keyed to R.layout.fragment_channel_recipes. Some do this directly, and the
 * shorter forms pass DataBindingUtil's default component to their deprecated twins. The concrete
 * subclass fills the four final view fields through the protected constructor and implements
 * setViewModel. getViewModel only returns what the last setViewModel stored.
 */
package com.garritia.tdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.garritia.tdg.R;
import com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel;

public abstract class FragmentChannelRecipesBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerRecipes;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextInputLayout recipeCategory;

  @NonNull
  public final AutoCompleteTextView tvCategory;

  /**
   * Null until setViewModel stores a value. The subclass reads it during each binding pass, so a
   * new value reaches the views on the next pass rather than at once.
   */
  @Bindable
  protected RecipeListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * The view arguments arrive already cast and are kept as they are.
   */
  protected FragmentChannelRecipesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerRecipes, RecyclerView list, TextInputLayout recipeCategory,
      AutoCompleteTextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerRecipes = headerRecipes;
    this.list = list;
    this.recipeCategory = recipeCategory;
    this.tvCategory = tvCategory;
  }

  public abstract void setViewModel(@Nullable RecipeListViewModel viewModel);

  @Nullable
  public RecipeListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChannelRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass straight through to the four-argument form, so both paths inflate
    // the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentChannelRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChannelRecipesBinding>inflateInternal(inflater, R.layout.fragment_channel_recipes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChannelRecipesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentChannelRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentChannelRecipesBinding>inflateInternal(inflater, R.layout.fragment_channel_recipes, null, false, component);
  }

  @NonNull
  public static FragmentChannelRecipesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentChannelRecipesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a fragment_channel_recipes layout, because the cast assumes the
    // binding found for that layout id is this type.
    return (FragmentChannelRecipesBinding)bind(component, view, R.layout.fragment_channel_recipes);
  }
}

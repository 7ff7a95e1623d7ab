/*
 * Declares the ingredient text view and the view-model slot for the row_ingredients layout, plus
 * static factories that produce its binding. Each inflate and bind overload ends in a
 * ViewDataBinding call keyed to R.layout.row_ingredients, and the shorter forms supply
 * DataBindingUtil's default component. The subclass fills ingredient through the protected
 * constructor and implements setViewModel.
 */
package com.garritia.tdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.garritia.tdg.view.activities.recipe.IngredientItemViewModel;
import com.garritia.tdg.view.components.TypeFaceTextView;

public abstract class RowIngredientsBinding extends ViewDataBinding {
  @NonNull
  public final TypeFaceTextView ingredient;

  /**
   * Null until setViewModel stores a model. getViewModel returns it unchanged.
   */
  @Bindable
  protected IngredientItemViewModel mViewModel;

  protected RowIngredientsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TypeFaceTextView ingredient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ingredient = ingredient;
  }

  public abstract void setViewModel(@Nullable IngredientItemViewModel viewModel);

  @Nullable
  public IngredientItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static RowIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowIngredientsBinding>inflateInternal(inflater, R.layout.row_ingredients, root, attachToRoot, component);
  }

  @NonNull
  public static RowIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static RowIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned view
    // itself.
    return ViewDataBinding.<RowIngredientsBinding>inflateInternal(inflater, R.layout.row_ingredients, null, false, component);
  }

  @NonNull
  public static RowIngredientsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static RowIngredientsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a row_ingredients layout for the cast to succeed.
    return (RowIngredientsBinding)bind(component, view, R.layout.row_ingredients);
  }
}

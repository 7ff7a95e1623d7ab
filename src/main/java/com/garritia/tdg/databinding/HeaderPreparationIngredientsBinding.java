/*
 * Declares the title view and the view-model slot for the header_preparation_ingredients layout,
 * along with the static factories that create its binding. Every inflate and bind overload reaches
 * a ViewDataBinding call keyed to that layout, and the shorter forms pass DataBindingUtil's
 * default component. The concrete subclass supplies headerTitle through the protected constructor
 * and implements setViewModel. getViewModel returns the last stored model, or null before any.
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
import com.garritia.tdg.view.activities.recipe.HeaderItemViewModel;
import com.garritia.tdg.view.components.TypeFaceTextView;

public abstract class HeaderPreparationIngredientsBinding extends ViewDataBinding {
  @NonNull
  public final TypeFaceTextView headerTitle;

  /**
   * Null until setViewModel runs. The subclass reads it in its next binding pass.
   */
  @Bindable
  protected HeaderItemViewModel mViewModel;

  /**
   * The subclass passes 0 for _localFieldCount because it watches no observables.
   */
  protected HeaderPreparationIngredientsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TypeFaceTextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
  }

  public abstract void setViewModel(@Nullable HeaderItemViewModel viewModel);

  @Nullable
  public HeaderItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HeaderPreparationIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static HeaderPreparationIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderPreparationIngredientsBinding>inflateInternal(inflater, R.layout.header_preparation_ingredients, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderPreparationIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static HeaderPreparationIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return ViewDataBinding.<HeaderPreparationIngredientsBinding>inflateInternal(inflater, R.layout.header_preparation_ingredients, null, false, component);
  }

  @NonNull
  public static HeaderPreparationIngredientsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static HeaderPreparationIngredientsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a header_preparation_ingredients layout for the cast to hold.
    return (HeaderPreparationIngredientsBinding)bind(component, view, R.layout.header_preparation_ingredients);
  }
}

/*
 * Declares the timer button, two text views and the view-model slot for the row_preparation
 * layout, along with static factories that create its binding. Each inflate and bind overload ends
 * in a ViewDataBinding call keyed to R.layout.row_preparation. The shorter forms pass
 * DataBindingUtil's default component to the deprecated forms. A subclass fills the three view
 * fields through the protected constructor and implements setViewModel.
 */
package com.garritia.tdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.garritia.tdg.view.activities.recipe.PreparationItemViewModel;
import com.garritia.tdg.view.components.TypeFaceTextView;

public abstract class RowPreparationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTimer;

  @NonNull
  public final TypeFaceTextView ingredientNumberCount;

  @NonNull
  public final TypeFaceTextView preparation;

  /**
   * Holds the model given to setViewModel. It is null before the first call, and getViewModel
   * returns it as stored.
   */
  @Bindable
  protected PreparationItemViewModel mViewModel;

  /**
   * The three views arrive already cast and are kept in final fields, so callers reach btnTimer,
   * ingredientNumberCount and preparation directly.
   */
  protected RowPreparationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnTimer, TypeFaceTextView ingredientNumberCount, TypeFaceTextView preparation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTimer = btnTimer;
    this.ingredientNumberCount = ingredientNumberCount;
    this.preparation = preparation;
  }

  public abstract void setViewModel(@Nullable PreparationItemViewModel viewModel);

  @Nullable
  public PreparationItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RowPreparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static RowPreparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowPreparationBinding>inflateInternal(inflater, R.layout.row_preparation, root, attachToRoot, component);
  }

  @NonNull
  public static RowPreparationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static RowPreparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not in any
    // container yet.
    return ViewDataBinding.<RowPreparationBinding>inflateInternal(inflater, R.layout.row_preparation, null, false, component);
  }

  @NonNull
  public static RowPreparationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static RowPreparationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a row_preparation layout, because the cast assumes the binding
    // made for that layout is this type.
    return (RowPreparationBinding)bind(component, view, R.layout.row_preparation);
  }
}

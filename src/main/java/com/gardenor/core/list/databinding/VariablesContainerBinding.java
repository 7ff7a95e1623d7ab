/*
 * Binds the variables_container layout to a single view model variable and offers static ways to
 * inflate a new binding or attach one to an existing view. Every overload without a component
 * argument forwards to the one with it, passing the default data binding component, and those
 * overloads hand the layout id to the ViewDataBinding helpers and cast the result to this type. A
 * subclass supplies setViewModel, while the model itself sits in the protected field here and is
 * read back by getViewModel.
 */
package com.gardenor.core.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardenor.core.list.R;
import com.gardenor.core.list.base.AbstractListViewModel;

public abstract class VariablesContainerBinding extends ViewDataBinding {
  /**
   * Only the subclass setter writes this field, so getViewModel returns null until a model has
   * been set.
   */
  @Bindable
  protected AbstractListViewModel mViewModel;

  protected VariablesContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable AbstractListViewModel viewModel);

  @Nullable
  public AbstractListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static VariablesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.variables_container, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static VariablesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments decide whether the inflated view is added to the given
    // parent.
    return (VariablesContainerBinding) ViewDataBinding.inflateInternal(inflater, com.gardenor.core.list.R.layout.variables_container, root, attachToRoot, component);
  }

  @NonNull
  public static VariablesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.variables_container, null, false, component)
   */
  @NonNull
  @Deprecated
  public static VariablesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return (VariablesContainerBinding) ViewDataBinding.inflateInternal(inflater, com.gardenor.core.list.R.layout.variables_container, null, false, component);
  }

  @NonNull
  public static VariablesContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static VariablesContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated against the variables_container layout id instead of
    // inflating a new one.
    return (VariablesContainerBinding)bind(component, view, com.gardenor.core.list.R.layout.variables_container);
  }
}

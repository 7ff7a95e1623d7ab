/*
 * Declares the typed handle for fragment_channel_products: the list as a public field and a
 * view-model slot that subclasses fill through setViewModel. Instances come from inflate or bind,
 * both using the default binding component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;
import com.garritia.tdg.view.channel.lists.products.ProductListViewModel;

/**
 * Binding for fragment_channel_products: the section's list, with the list's view model as its variable.
 */
public abstract class FragmentChannelProductsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Marked Bindable, so notifyPropertyChanged(BR.viewModel) in the subclass tells observers this
   * slot changed.
   */
  @Bindable
  protected ProductListViewModel mViewModel;

  /**
   * Receives the list already located in the layout; _localFieldCount is the number of observable
   * fields watched.
   */
  protected FragmentChannelProductsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setViewModel(@Nullable ProductListViewModel viewModel);

  @Nullable
  public ProductListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChannelProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root, while false only uses root for layout
    // params.
    return ViewDataBinding.<FragmentChannelProductsBinding>inflateInternal(inflater, R.layout.fragment_channel_products, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChannelProductsBinding bind(@NonNull View view) {
    // The view passed in must be the root of a fragment_channel_products layout.
    return (FragmentChannelProductsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_channel_products);
  }
}

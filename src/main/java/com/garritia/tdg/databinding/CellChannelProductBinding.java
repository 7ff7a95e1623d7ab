/*
 * Holds the image view and the view-model slot for the cell_channel_product layout and offers
 * static factories to inflate or bind it. Every inflate path ends in
 * ViewDataBinding.inflateInternal with that layout id. bind defers to the base bind with the same
 * id and casts the result. The concrete subclass supplies setViewModel and the remaining views.
 */
package com.garritia.tdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.garritia.tdg.view.channel.lists.products.ProductItemViewModel;

public abstract class CellChannelProductBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  protected ProductItemViewModel mViewModel;

  /**
   * image is passed in already cast from the views the subclass mapped.
   */
  protected CellChannelProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setViewModel(@Nullable ProductItemViewModel viewModel);

  @Nullable
  public ProductItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CellChannelProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellChannelProductBinding>inflateInternal(inflater, R.layout.cell_channel_product, root, attachToRoot, component);
  }

  @NonNull
  public static CellChannelProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns detached views that have no layout params from
    // a parent.
    return ViewDataBinding.<CellChannelProductBinding>inflateInternal(inflater, R.layout.cell_channel_product, null, false, component);
  }

  @NonNull
  public static CellChannelProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#bind(View)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to return for the view.
    return (CellChannelProductBinding)bind(component, view, R.layout.cell_channel_product);
  }
}

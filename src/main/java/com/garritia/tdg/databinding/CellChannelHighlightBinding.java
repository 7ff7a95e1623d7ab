/*
 * Declares the view fields and the view-model slot for the cell_channel_highlight layout, plus
 * static ways to obtain the binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. bind hands an already inflated view and the
 * id to the base class and casts the result. setViewModel is left to subclasses.
 */
package com.garritia.tdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.garritia.tdg.view.channel.lists.highlights.HighlightItemViewModel;

public abstract class CellChannelHighlightBinding extends ViewDataBinding {
  @NonNull
  public final Space endSpace;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Space startSpace;

  @Bindable
  protected HighlightItemViewModel mViewModel;

  /**
   * The three views arrive already looked up and cast. _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected CellChannelHighlightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space endSpace, ImageView image, Space startSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endSpace = endSpace;
    this.image = image;
    this.startSpace = startSpace;
  }

  public abstract void setViewModel(@Nullable HighlightItemViewModel viewModel);

  @Nullable
  public HighlightItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CellChannelHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellChannelHighlightBinding>inflateInternal(inflater, R.layout.cell_channel_highlight, root, attachToRoot, component);
  }

  @NonNull
  public static CellChannelHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new views are not attached anywhere and get
    // no layout params from a parent.
    return ViewDataBinding.<CellChannelHighlightBinding>inflateInternal(inflater, R.layout.cell_channel_highlight, null, false, component);
  }

  @NonNull
  public static CellChannelHighlightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#bind(View)}.
   */
  @Deprecated
  @NonNull
  public static CellChannelHighlightBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the cell_channel_highlight layout id and casts the result.
    return (CellChannelHighlightBinding)bind(component, view, R.layout.cell_channel_highlight);
  }
}

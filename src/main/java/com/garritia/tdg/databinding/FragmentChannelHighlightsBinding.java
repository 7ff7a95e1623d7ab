/*
 * Declares the typed handle for fragment_channel_highlights: the list as a public field and a
 * view-model slot that subclasses set through setViewModel. inflate and bind both create it with
 * the default binding component.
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
import com.garritia.tdg.view.channel.lists.highlights.HighlightsListViewModel;

/**
 * Binding for fragment_channel_highlights: the section's list, with the list's view model as its variable.
 */
public abstract class FragmentChannelHighlightsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Marked Bindable, so the subclass's notifyPropertyChanged(BR.viewModel) reaches observers of
   * this property.
   */
  @Bindable
  protected HighlightsListViewModel mViewModel;

  /**
   * Takes the list already found in the layout; _localFieldCount is the number of observable
   * fields watched.
   */
  protected FragmentChannelHighlightsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setViewModel(@Nullable HighlightsListViewModel viewModel);

  @Nullable
  public HighlightsListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChannelHighlightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<FragmentChannelHighlightsBinding>inflateInternal(inflater, R.layout.fragment_channel_highlights, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChannelHighlightsBinding bind(@NonNull View view) {
    // The view passed in must be the root of a fragment_channel_highlights layout.
    return (FragmentChannelHighlightsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_channel_highlights);
  }
}

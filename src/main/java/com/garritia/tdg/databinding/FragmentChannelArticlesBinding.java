/*
 * Declares the typed handle for fragment_channel_articles: the list as a public field and a
 * view-model slot that subclasses fill through setViewModel. Callers get an instance from inflate
 * or bind, and both use the default binding component.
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
import com.garritia.tdg.view.channel.lists.articles.ArticleListViewModel;

/**
 * Binding for fragment_channel_articles: the section's list, with the list's view model as its variable.
 */
public abstract class FragmentChannelArticlesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Marked Bindable, so notifyPropertyChanged(BR.viewModel) in the subclass's setViewModel tells
   * observers that it changed.
   */
  @Bindable
  protected ArticleListViewModel mViewModel;

  /**
   * Receives the list already found in the layout; _localFieldCount is the number of observable
   * fields the binding watches.
   */
  protected FragmentChannelArticlesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setViewModel(@Nullable ArticleListViewModel viewModel);

  @Nullable
  public ArticleListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChannelArticlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as in LayoutInflater: true adds the inflated view to root, while false
    // only uses root for layout params.
    return ViewDataBinding.<FragmentChannelArticlesBinding>inflateInternal(inflater, R.layout.fragment_channel_articles, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChannelArticlesBinding bind(@NonNull View view) {
    // The view passed in must be the root of a fragment_channel_articles layout.
    return (FragmentChannelArticlesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_channel_articles);
  }
}

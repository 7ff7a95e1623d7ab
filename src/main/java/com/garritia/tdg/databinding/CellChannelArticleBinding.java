/*
 * Declares the binding for the cell_channel_article layout, exposing its date, image and title
 * views and a bindable ArticleItemViewModel. Every static inflate or bind overload resolves to
 * ViewDataBinding with that layout id, and a concrete subclass implements setViewModel.
 */
package com.garritia.tdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.garritia.tdg.view.channel.lists.articles.ArticleItemViewModel;

@SuppressWarnings("unchecked")
public abstract class CellChannelArticleBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Read by getViewModel; assigned by the subclass's setViewModel, and it may be null.
   */
  @Bindable
  protected ArticleItemViewModel mViewModel;

  /**
   * The subclass finds the three views, and they stay fixed for the binding's life.
   */
  protected CellChannelArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.image = image;
    this.title = title;
  }

  /**
   * Implemented by the subclass for this layout.
   */
  public abstract void setViewModel(@Nullable ArticleItemViewModel viewModel);

  @Nullable
  public ArticleItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the caller attaches the view
   * later.
   */
  @NonNull
  public static CellChannelArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellChannelArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellChannelArticleBinding>inflateInternal(inflater, R.layout.cell_channel_article, root, attachToRoot, component);
  }

  @NonNull
  public static CellChannelArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root view gets no layout params from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellChannelArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellChannelArticleBinding>inflateInternal(inflater, R.layout.cell_channel_article, null, false, component);
  }

  /**
   * Binds an existing view inflated from cell_channel_article, using the default component.
   */
  public static CellChannelArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellChannelArticleBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellChannelArticleBinding)bind(component, view, R.layout.cell_channel_article);
  }
}

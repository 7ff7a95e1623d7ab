/*
 * Declares the binding for the activity_special_channel layout. Its public final fields hold the
 * toolbar, the app bar, four fragment containers, a favorites button, images and text views, next
 * to a bindable SpecialChannelViewModel. Every static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The concrete subclass supplies
 * setViewModel and the actual view updates.
 */
package com.garritia.tdg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.garritia.tdg.R;
import com.garritia.tdg.view.channel.screen.SpecialChannelViewModel;
import com.garritia.tdg.view.components.TypeFaceTextView;

@SuppressWarnings("unchecked")
public abstract class ActivitySpecialChannelBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FragmentContainerView articles;

  @NonNull
  public final Button btnFavorites;

  @NonNull
  public final FragmentContainerView highlights;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageNoConnection;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FragmentContainerView products;

  @NonNull
  public final FragmentContainerView recipes;

  @NonNull
  public final TypeFaceTextView text1;

  @NonNull
  public final TypeFaceTextView text2;

  @NonNull
  public final TypeFaceTextView text3;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held here so getViewModel can read it; only the subclass's setViewModel assigns it, and it may
   * be null.
   */
  @Bindable
  protected SpecialChannelViewModel mViewModel;

  /**
   * The subclass passes views it has already found in the layout; each field is assigned once and
   * never changes. _localFieldCount is the number of observables the binding can watch.
   */
  protected ActivitySpecialChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FragmentContainerView articles, Button btnFavorites,
      FragmentContainerView highlights, ImageView image, ImageView imageNoConnection,
      ImageView logo, FragmentContainerView products, FragmentContainerView recipes,
      TypeFaceTextView text1, TypeFaceTextView text2, TypeFaceTextView text3, TextView title,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.articles = articles;
    this.btnFavorites = btnFavorites;
    this.highlights = highlights;
    this.image = image;
    this.imageNoConnection = imageNoConnection;
    this.logo = logo;
    this.products = products;
    this.recipes = recipes;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the subclass, which also marks the binding for a rebind.
   */
  public abstract void setViewModel(@Nullable SpecialChannelViewModel viewModel);

  @Nullable
  public SpecialChannelViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActivitySpecialChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpecialChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpecialChannelBinding>inflateInternal(inflater, R.layout.activity_special_channel, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout params from a parent are applied.
   */
  @NonNull
  public static ActivitySpecialChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpecialChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload, but with no parent and nothing attached.
    return ViewDataBinding.<ActivitySpecialChannelBinding>inflateInternal(inflater, R.layout.activity_special_channel, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_special_channel, using the default
   * component.
   */
  public static ActivitySpecialChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpecialChannelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySpecialChannelBinding)bind(component, view, R.layout.activity_special_channel);
  }
}

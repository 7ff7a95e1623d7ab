/*
 * Declares the typed view holder for an activity layout with an app bar, a collapsing toolbar,
 * cover and logo images, a toolbar, a spacer and four fragment containers. It also holds the view
 * model variable. The fields are filled once in the constructor and are final, so callers can keep
 * them for the life of the binding. The static bind method attaches to a view that is already
 * inflated; binding values to views is left to a concrete subclass, because this class is
 * abstract.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.garritia.tdg.R;
import com.gardenor.food.daldaLor.DaldaLorViewModel;
import com.gardenor.food.design.DesignImageView;

public abstract class ActivityDaldaLorBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FragmentContainerView contentContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DesignImageView coverImage;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView headerContainer;

  @NonNull
  public final DesignImageView logoImage;

  @NonNull
  public final FragmentContainerView listContainer;

  @NonNull
  public final Space spacer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Layout variable field, null until a view model is set, so the layout's expressions see no view
   * model before then.
   */
  public DaldaLorViewModel mViewModel;

  public ActivityDaldaLorBinding(Object _bindingComponent, View _root,
      AppBarLayout appBarLayout, FragmentContainerView contentContainer,
      CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout,
      FragmentContainerView fragmentContainer, DesignImageView coverImage,
      DesignImageView logoImage, FragmentContainerView headerContainer, Space spacer,
      FragmentContainerView listContainer, FrameLayout contentFrame, MaterialToolbar toolbar) {
    // The third argument is the number of observable-field slots the binding may register, here
    // 12. The views are then stored under their fields in an order that differs from the parameter
    // list.
    super(_bindingComponent, _root, 12);
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.contentFrame = contentFrame;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.coverImage = coverImage;
    this.fragmentContainer = fragmentContainer;
    this.headerContainer = headerContainer;
    this.logoImage = logoImage;
    this.listContainer = listContainer;
    this.spacer = spacer;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the call always goes to the concrete binding class that bind returns for the
   * layout.
   */
  public abstract void setViewModel(@Nullable DaldaLorViewModel viewModel);

  @NonNull
  public static ActivityDaldaLorBinding bind(@NonNull View view) {
    // Looks up or creates the binding for the activity_brand_channel layout on this view with the
    // default component. The cast throws ClassCastException if that layout yields a binding of
    // another type.
    return (ActivityDaldaLorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_brand_channel);
  }
}

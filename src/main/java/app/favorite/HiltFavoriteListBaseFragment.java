/*
 * Adds Hilt field injection to a generic list fragment. On attach it wraps the host context once,
 * lazily builds a per-fragment component manager, and injects once through the component cast to
 * FavoriteListInjector. The same wrapper is returned by getContext and seeds the cloned layout
 * inflater, so views inflated here resolve from this fragment's component. The view-model factory
 * is wrapped by Hilt's in the same way.
 */
package app.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.list2.BaseListFragment;
import app.list2.BaseListViewModel;
import com.gardenor.food.favorite.list.FavoriteListFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFavoriteListBaseFragment<T, LVM extends BaseListViewModel<T>>
    extends BaseListFragment<T, LVM>
    implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;
  public boolean disableGetContextFix;
  /**
   * volatile, so a thread that sees the manager set also sees it fully built by the double-checked
   * creation in generatedComponent.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  /**
   * Wraps only on the first call. Later calls keep the first wrapper, which is why the Activity
   * overload of onAttach rejects a different activity.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Context wrapper = contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity, or the check
    // throws.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // Keeps injection to one time even when both onAttach overloads run.
    if (!injected) {
      injected = true;
      FavoriteListInjector injector = (FavoriteListInjector) generatedComponent();
      // Fails fast when this base is used by another fragment type.
      FavoriteListFragment fragment = (FavoriteListFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone see the fragment's wrapper and therefore its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked read skips the lock once the manager exists; the locked recheck stops two
    // threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      FavoriteListInjector injector = (FavoriteListInjector) generatedComponent();
      FavoriteListFragment fragment = (FavoriteListFragment) this;
      injector.inject();
    }
  }

  @Override
  public final Context getContext() {
    // Once detached, the parent context is null and this returns null instead of the kept wrapper,
    // unless disableGetContextFix is set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}

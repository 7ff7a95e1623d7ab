/*
 * Adds Hilt injection to an ad-backed list fragment, following the same attach sequence as
 * HiltFavoriteListBaseFragment: wrap the host context once, lazily create the component manager,
 * then inject once through RecipeFragmentInjector. getContext and the cloned inflater both use a
 * FragmentContextWrapper tied to this fragment, and view models come from Hilt's factory. Adapter
 * and layout creation are routed to the ad-specific versions of the base class.
 */
package app.recipe2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.list.BaseAdListFragment;
import app.list.BaseAdListViewModel;
import app.list2.BaseListAdapter;
import app.list2.ListConfigurator;
import com.gardenor.food.recipe.full.RecipeFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import hiltcomponents.ComponentHolder;
import hiltcontext.ContextChecks;
import hilt.viewmodel.HiltViewModelFactories;
import support.Checks;

public abstract class HiltRecipeBaseFragment<T, LVM extends BaseAdListViewModel<T>> extends BaseAdListFragment<T, LVM>
   implements ComponentHolder {
   public ViewComponentManager.FragmentContextWrapper contextWrapper;
   public boolean disableGetContextFix;
   /**
    * volatile, so a thread that sees it non-null also sees the fully built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   /**
    * Builds the wrapper on the first call only; disableGetContextFix is read from the same base
    * context at that time.
    */
   public final void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
         this.disableGetContextFix = ContextChecks.isHiltContext(super.getContext());
      }

   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      // An earlier wrapper must resolve to this same activity; retaining the fragment across
      // activities fails here.
      Checks.check(
         wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.ensureContextWrapper();
      // The injected flag keeps a second attach, or both overloads together, from injecting again.
      if (!this.injected) {
         this.injected = true;
         RecipeFragmentInjector injector = (RecipeFragmentInjector)this.componentInstance();
         // Fails fast when this base is used by another fragment type.
         RecipeFragment fragment = (RecipeFragment)this;
         injector.inject();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      // Each call wraps the new inflater's context in a fresh FragmentContextWrapper rather than
      // reusing contextWrapper.
      return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
   }

   @Override
   public final Object componentInstance() {
      // Double-checked locking: only the first caller builds the manager, and later calls skip the
      // lock.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         RecipeFragmentInjector injector = (RecipeFragmentInjector)this.componentInstance();
         RecipeFragment fragment = (RecipeFragment)this;
         injector.inject();
      }

   }

   @Override
   public final Context getContext() {
      // After detach this returns null rather than the wrapper kept from before, unless
      // disableGetContextFix is set.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.ensureContextWrapper();
      return this.contextWrapper;
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public BaseListAdapter createAdapter() {
      return super.createAdAdapter();
   }

   @Override
   public ListConfigurator createLayoutConfig() {
      return super.createAdLayoutConfig();
   }
}

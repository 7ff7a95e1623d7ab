/*
 * Base fragment for the last step screen, inflated from fragment_last_step, that connects itself
 * to Hilt injection. Both onAttach overloads first call inject(), which builds the component-aware
 * context wrapper once. On the first attach only, they then fetch the lazily built fragment
 * component and call its inject(). getContext returns that wrapper rather than the host context.
 * The layout inflater and the default view-model factory also go through Hilt's fragment helpers.
 */
package stepbystep;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garritia.tdg.R;
import com.gardenor.food.recipe.step.LastStepFragment;

import account.auth.Injectable;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class LastStepFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Built at most once by generatedComponent; volatile so a thread that sees it non-null also
    * sees a fully constructed manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Set by inject() on first use and then kept; getContext returns it, and onAttach(Activity)
    * checks its activity against the new one.
    */
   public ContextWrapper contextWrapper;
   /**
    * Read from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
    * returning the wrapper even after the host context is gone.
    */
   public boolean disableGetContextFix;
   /**
    * Makes sure the component's inject() runs once, even though both onAttach overloads reach this
    * code.
    */
   public boolean injected = false;

   public LastStepFragmentBase() {
      super(R.layout.fragment_last_step);
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.inject();
      if(!this.injected) {
         this.injected = true;
         Injectable entryPoint = (Injectable)this.generatedComponent();
         // Checks that this base is the concrete last step fragment before injecting.
         LastStepFragment fragment = (LastStepFragment)this;
         entryPoint.inject();
      }

   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Rejects a second attach to a different activity, because a wrapper left from an earlier
      // attach would still point at the old activity.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.inject();
      if(!this.injected) {
         this.injected = true;
         Injectable entryPoint = (Injectable)this.generatedComponent();
         // Checks that this base is the concrete last step fragment before injecting.
         LastStepFragment fragment = (LastStepFragment)this;
         entryPoint.inject();
      }

   }

   @Override
   public final Context getContext() {
      // When the fix is not disabled, a fragment without a host context returns null instead of a
      // stale wrapper.
      if(super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      // Builds the wrapper if getContext is called before onAttach has done so.
      this.inject();
      return this.contextWrapper;
   }
   
   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Each call clones the inflater over a freshly created wrapper instead of reusing
      // contextWrapper.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so Hilt view models can be created for this fragment.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the outer check skips the lock once the manager exists, and the
      // inner check stops two threads that both saw null from each building a manager.
      if(this.componentManager == null) {
         synchronized(this.componentLock) {
            if(this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager.generatedComponent();
   }

   /**
    * Does not inject anything; it only prepares the context. Once contextWrapper is set it is a
    * no-op, so repeated calls from onAttach and getContext cost one null check.
    */
   public final void inject() {
      if(this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }
}

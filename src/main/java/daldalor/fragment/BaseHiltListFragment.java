/*
 * Base for Hilt-injected list fragments built on BaseListFragment. It creates a context wrapper
 * once from the first base context and builds its component manager lazily under a lock. It
 * injects on the first attach and clones its layout inflater into a Hilt context. View models are
 * created through the Hilt fragment factory. getContext, both onAttach overloads and
 * onGetLayoutInflater all depend on the wrapper that ensureContextWrapper creates.
 */
package daldalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.list2.BaseListFragment;
import app.list2.BaseListViewModel;

import account.auth.Injectable;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

/**
 * Hilt-style base of the list screens: wraps its context for Hilt, injects once on first attach and
 * builds view models through the Hilt factory.
 */
public abstract class BaseHiltListFragment<T, LVM extends BaseListViewModel<T>>
        extends BaseListFragment<T, LVM>
        implements GeneratedComponentManager<Object> {

    /**
     * Created once and reused; its activity is what a later onAttach(Activity) must match.
     */
    public ContextWrapper contextWrapper;
    /**
     * Holds whether the get-context fix is disabled. When true, getContext returns the wrapper
     * even after detach leaves the base context null.
     */
    public boolean hasBaseContext;

    /**
     * Volatile field plus componentLock give one FragmentComponentManager per fragment, even if
     * generatedComponent is first reached from several threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before inject so a second attach, or the second overload in the same attach, does
     * not inject again.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Example: with no host yet and the fix enabled, both tests pass and null comes back
        // instead of a wrapper.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = contextWrapper;

        // The first attach has no wrapper and passes. A later attach to a different activity fails
        // checkState with IllegalStateException.
        boolean isAttached = context == null
            || FragmentComponentManager.findActivity(context) == activity;
        Preconditions.checkState(
            isAttached,
            "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The component must implement Injectable, otherwise the cast fails with
            // ClassCastException.
            Injectable initializer = (Injectable) generatedComponent();
            initializer.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            Injectable initializer = (Injectable) generatedComponent();
            initializer.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context that Hilt can resolve bindings from.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the superclass factory for classes the Hilt factory does not serve.
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}

/*
 * Base fragment for Hilt injection. It wraps its context through FragmentComponentManager, builds
 * the component lazily under a lock and injects itself once when first attached. It also routes
 * layout inflation and default view model creation through Hilt wrappers. getContext and both
 * onAttach overloads share contextWrapper, which is built once from whatever base context exists
 * at its first use.
 */
package account.auth;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garritia.tdg.R;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

/**
 * Hilt-style base of the tab fragments: wraps its context for Hilt, injects once on first attach,
 * takes its view models from the graph and inflates its layout (fragment_account unless given).
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by ensureContextWrapper and kept for the fragment's life. onAttach(Activity)
     * compares a later attach's activity against it.
     */
    public ContextWrapper contextWrapper;
    /**
     * True when the get-context fix is disabled. getContext then keeps returning the wrapper even
     * after the base context has gone null.
     */
    public boolean hasBaseContext;

    /**
     * Volatile so the double-checked locking in generatedComponent never hands out a half-built
     * manager; componentLock guards its single creation.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    /**
     * Set before inject is called, so injection runs at most once per instance, across both
     * onAttach overloads and repeated attaches.
     */
    public boolean injected = false;

    public HiltFragment() {
        super(R.layout.fragment_account);
    }

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Context getContext() {
        // Example: before attach, super.getContext() is null and hasBaseContext is false, so null
        // is returned rather than building a wrapper around no context.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context wrappedContext = contextWrapper;

        // A null wrapper means this is the first attach. Otherwise the wrapper's activity must be
        // this activity, and checkState throws if a retained fragment is attached to a different
        // one.
        boolean isAttached = wrappedContext == null
                || FragmentComponentManager.findActivity(wrappedContext) == activity;
        Preconditions.checkState(
                isAttached,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // generatedComponent must return an object implementing Injectable, or this cast
            // throws ClassCastException.
            Injectable injector = (Injectable) generatedComponent();
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            Injectable injector = (Injectable) generatedComponent();
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapper context gives every view inflated by this fragment
        // the Hilt context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory so injected view models come from the component
        // and other classes fall back to the default.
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

package app.daldalor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.j1_2;

import app.list2.BaseListAdapter;
import app.list2.ListConfigurator;

import com.gardenor.core.list.common.ListViewModel;
import com.gardenor.food.search.suggestions.categories.BaseCategoryAdapter;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt-injected base for list fragments.
 *
 * @param <T> Data type of item.
 * @param <LVM> Class extending {@link ListViewModel}.
 */
public abstract class HiltListFragment<T, LVM extends ListViewModel<T>> extends BaseCategoryAdapter<T, LVM>
        implements rv.b_2 {

    /**
     * Lazily created component manager.
     */
    public volatile dagger.hilt.android.internal.managers.f componentManager;

    /**
     * Guards the creation of the component manager.
     */
    public final Object componentLock = new Object();

    /**
     * Whether injection has already run.
     */
    public boolean injected = false;

    /**
     * Wrapped context, created on first use.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Whether {@link #getContext()} returns the wrapper even when the fragment has no context.
     */
    public boolean contextChecked;

    /**
     * Attaches to the activity and injects once.
     *
     * @param activity The activity attached to.
     */
    @Override
    public final void onAttach(Activity activity) {
        // The message states the rule: once the wrapper exists, a later attach must use the same
        // activity it wraps.
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = contextWrapper;
        ch.a_2.o(fragmentContextWrapper == null
                        || dagger.hilt.android.internal.managers.f.b(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is created before injection, so it already exists when injection runs.
        ensureContextWrapper();
        // Both onAttach overloads share this flag, so injection runs at most once per instance.
        if (!injected) {
            injected = true;
            FragmentInjector entryPoint = (FragmentInjector) u();
            // This cast throws ClassCastException for any subclass other than
            // DaldaLorProductsFragment.
            DaldaLorProductsFragment daldaLorProductsFragment = (DaldaLorProductsFragment) this;
            entryPoint.inject();
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle saved) {
        LayoutInflater inflater = super.onGetLayoutInflater(saved);
        // A new wrapper is built on every call, around the inflater's own context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    /**
     * Getting (internal) component manager.
     *
     * @return Component manager object.
     */
    @Override
    public final Object u() {
        // Double-checked locking: the field is volatile and rechecked under the lock, so racing
        // threads create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) componentManager = new dagger.hilt.android.internal.managers.f(this);
            }
        }
        return componentManager.u();
    }

    /**
     * Attaches to the context and injects once.
     *
     * @param context The context attached to.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector entryPoint = (FragmentInjector) u();
            DaldaLorProductsFragment daldaLorProductsFragment = (DaldaLorProductsFragment) this;
            entryPoint.inject();
        }
    }

    /**
     * @inheritDoc Wraps the original response.
     * @return Possible wrapped response.
     */
    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no context and contextChecked is false.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Wrap the context.
     */
    public final void ensureContextWrapper() {
        // Created once and never replaced, so it keeps the first context seen, which may be null.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextChecked = mv.a_2.a(super.getContext());
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public final j1_2.b_2 getDefaultViewModelProviderFactory() {
        return ov.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public BaseListAdapter createAdapter() {
        return super.createItemAdapter();
    }

    @Override
    public ListConfigurator createLayoutConfig() {
        return super.createListConfig();
    }
}

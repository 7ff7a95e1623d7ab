/*
 * Base activity that wires Hilt injection into FilterSelectionActivity. The constructor registers
 * a FilterContextListener, so inject() runs when the context is available. inject() gets the
 * component from a component manager that is created on first use. It casts this to
 * FilterSelectionActivity, so any subclass of another type throws ClassCastException. The default
 * ViewModel factory is wrapped with Hilt's activity factory.
 */
package app.search.filter;

import androidx.lifecycle.ViewModelProvider;

import app.bootstrap.ActivityComponent;
import com.gardenor.food.base.BaseActivity;

import com.gardenor.food.search.advanced.filter.FilterSelectionActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class FilterSelectionBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Records whether injection has already happened for this instance.
     */
    public boolean launched = false;
    private ActivityComponentManager componentManager;

    public FilterSelectionBaseActivity() {
        // Registered in the constructor so injection happens before any code that needs the
        // injected fields.
        addOnContextAvailableListener(new FilterContextListener(this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Created on first access and reused after that; generatedComponent() always goes through
        // this method.
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void inject() {
        // The flag, set before the call, makes the injection run once per instance even if
        // inject runs again.
        if (!launched) {
            launched = true;
            ((ActivityComponent) generatedComponent()).injectFilterSelectionActivity((FilterSelectionActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass default, so ViewModels can be injected.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

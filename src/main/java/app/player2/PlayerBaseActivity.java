/*
 * Base activity that wires Hilt injection into PlayerActivity. The constructor registers a
 * ContextListener, so inject() runs once the context is available. inject() gets the component
 * through a component manager that is created on first use. It then injects the activity at most
 * once per instance. Because of the cast in inject, any subclass must be a PlayerActivity,
 * otherwise it throws ClassCastException. The default ViewModel factory is wrapped with Hilt's
 * activity factory.
 */
package app.player2;

import androidx.lifecycle.ViewModelProvider;

import app.bootstrap.ActivityComponent;
import com.gardenor.food.base.BaseActivity;

import com.gardenor.food.player.PlayerActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class PlayerBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Set to true just before injection; later inject() calls then do nothing.
     */
    public boolean playerLaunched = false;
    private ActivityComponentManager componentManager;

    public PlayerBaseActivity() {
        this.addOnContextAvailableListener(new ContextListener(this));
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
        if (!playerLaunched) {
            playerLaunched = true;
            ((ActivityComponent) generatedComponent()).injectPlayerActivity((PlayerActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass default, so ViewModels can be injected.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

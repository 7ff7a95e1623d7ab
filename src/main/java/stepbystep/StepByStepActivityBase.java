/*
 * Base activity for the step-by-step recipe screen that connects it to Hilt. The constructor
 * registers a ComponentInjectListener, so inject() runs once a context is available. inject() asks
 * the lazily built activity component to inject the concrete StepByStepActivity, and the injected
 * flag limits that to one call. The default view-model factory is wrapped with Hilt's activity
 * factory.
 */
package stepbystep;

import androidx.lifecycle.ViewModelProvider;

import com.gardenor.food.recipe.step.StepByStepActivity;

import app.bootstrap.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.recipe2.BaseRecipeActivity;

public abstract class StepByStepActivityBase extends BaseRecipeActivity implements GeneratedComponentManagerHolder
{
    /**
     * Built at most once in componentManager() with double-checked locking; volatile so other
     * threads never see a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injection runs, so a repeated context callback does not inject twice.
     */
    public boolean injected = false;

    public StepByStepActivityBase() {
        addOnContextAvailableListener(new ComponentInjectListener(this));
    }
    
    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ActivityComponent) generatedComponent()).injectStepByStepActivity((StepByStepActivity) this);
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked check avoids taking the lock after the first build; the locked recheck
        // stops two racing threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

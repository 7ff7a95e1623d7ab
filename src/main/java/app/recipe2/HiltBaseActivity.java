/*
 * Gives a recipe activity Hilt injection. The constructor registers a listener that calls inject
 * once a context is available. inject then obtains the activity component from a lazily created
 * manager and injects into this activity once. The view-model factory is wrapped by Hilt's
 * activity factory.
 */
package app.recipe2;

import androidx.lifecycle.ViewModelProvider;

import app.bootstrap.ActivityComponent;
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltBaseActivity extends BaseRecipeActivity implements GeneratedComponentManagerHolder {
  public boolean injected = false;
  private ActivityComponentManager componentManager;

  public HiltBaseActivity() {
    addOnContextAvailableListener(new HiltBaseContextListener(HiltBaseActivity.this));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Created lazily on first use, then reused for the activity's lifetime.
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
  public void inject() {
    // The flag stops repeat injection if the listener fires again.
    if (!injected) {
      injected = true;
      ((ActivityComponent) generatedComponent()).injectRecipeFragment((BaseRecipeDisplayActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

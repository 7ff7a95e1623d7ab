/*
 * Base activity that injects SpecialChannelActivity from a lazily built activity component before
 * onCreate runs, and takes its default view model factory from that same component.
 */
package com.garritia.tdg.view.channel.screen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garritia.tdg.TdgApplication_HiltComponents;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SpecialChannelActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Built once on first use by componentManager; volatile so the unlocked read in the
   * double-checked test sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  Hilt_SpecialChannelActivity() {
    super();
  }

  Hilt_SpecialChannelActivity(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  protected void onCreate(Bundle bundle) {
    // Injection runs before super.onCreate so injected fields are already set for that call and
    // anything it triggers.
    inject();
    super.onCreate(bundle);
  }

  @Override
  public final Object generatedComponent() {
    return UnsafeCasts.<Hilt_SpecialChannelActivity>unsafeCast(this).componentManager().generatedComponent();
  }

  /**
   * Subclasses may override this to supply another manager; componentManager calls it at most
   * once, inside the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    ((SpecialChannelActivity_GeneratedInjector) UnsafeCasts.<Hilt_SpecialChannelActivity>unsafeCast(this).generatedComponent()).injectSpecialChannelActivity(UnsafeCasts.<SpecialChannelActivity>unsafeCast(this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Takes the first factory from the component's set; next throws if the set is empty, and the
    // superclass factory is used only when that first element is null.
    ViewModelProvider.Factory factory = ((TdgApplication_HiltComponents.ActivityC) generatedComponent()).getActivityViewModelFactory().iterator().next();
    return factory != null ? factory : super.getDefaultViewModelProviderFactory();
  }
}

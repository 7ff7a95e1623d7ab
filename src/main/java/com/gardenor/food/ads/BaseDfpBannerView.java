/*
 * Base for a Hilt-injected banner container. Each constructor requests injection once, through the
 * DfpBannerInjector returned by generatedComponent, passing itself cast to DfpBannerContainer.
 * Concrete subclasses must be that type, or the cast throws ClassCastException.
 */
package com.gardenor.food.ads;

import android.content.Context;
import android.util.AttributeSet;

import ads.AdContainer;
import components.ComponentProvider;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseDfpBannerView extends AdContainer implements ComponentProvider {

  /** The component manager lazily created by the [generatedComponent] method. */
  public ViewComponentManager componentManager;

  /**
   * Set to true just before inject runs, and nothing here resets it, so injection happens at most
   * once per instance.
   */
  public boolean injected;

  public BaseDfpBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!injected) {
      injected = true;
      ((DfpBannerInjector) generatedComponent()).inject((DfpBannerContainer) this);
    }
  }

  public BaseDfpBannerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!injected) {
      injected = true;
      ((DfpBannerInjector) generatedComponent()).inject((DfpBannerContainer) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // Create the component if necessary
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this);
    }
    // Delegate to the component manager
    return componentManager.generatedComponent();
  }
}

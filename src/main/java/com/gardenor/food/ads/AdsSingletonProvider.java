/*
 * Hands out one EasyPulseManager, kept in its static instance field and built from the first
 * caller's Context; later calls ignore their Context.
 */
package com.gardenor.food.ads;

import android.content.Context;

import app.ads4.EasyPulseManager;

import providers.SingletonProvider;

public final class AdsSingletonProvider implements SingletonProvider {
  public static EasyPulseManager getAdsLoader(Context context) {
    // Lazily creates the shared instance with double-checked locking
    EasyPulseManager manager = EasyPulseManager.instance;
    if (manager == null) {
      synchronized (EasyPulseManager.class) {
        // Re-reading inside the lock stops a thread that waited here from building a second
        // manager.
        manager = EasyPulseManager.instance;
        if (manager == null) {
          manager = new EasyPulseManager(context);
          EasyPulseManager.instance = manager;
        }
      }
    }
    return manager;
  }
}

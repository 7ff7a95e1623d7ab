/*
 * Shared single instance that serves as load, click and dismiss listener at once, adding no
 * methods of its own.
 */
package com.gardenor.food.ads;

import adlisteners.AdClickListener;
import adlisteners.AdDismissListener;
import adlisteners.AdLoadListener;

public final class NoOpAdCallbacks implements AdLoadListener, AdClickListener, AdDismissListener {

    public static final NoOpAdCallbacks INSTANCE = new NoOpAdCallbacks();
}

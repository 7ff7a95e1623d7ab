/*
 * Shared AdListener overriding no callbacks, so base-class handling applies.
 */
package com.gardenor.food.ads;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener extends AdListener {

    public static final EmptyAdListener INSTANCE = new EmptyAdListener();
}

/*
 * Single factory method that turns InterstitialArgs into a DfpInterstitialLoader.
 */
package com.gardenor.food.ads;

import adrequest.InterstitialArgs;

public interface AdViewFactory {
  DfpInterstitialLoader create(InterstitialArgs interstitialArgs);
}

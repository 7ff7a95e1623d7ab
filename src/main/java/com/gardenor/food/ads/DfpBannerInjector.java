/*
 * Injection entry point through which a DfpBannerContainer receives its dependencies.
 */
package com.gardenor.food.ads;

public interface DfpBannerInjector {
    void inject(DfpBannerContainer ad);
}

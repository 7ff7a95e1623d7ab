/*
 * Supplies an AdManagerBannerLoader to callers through a single getter.
 */
package com.gardenor.food.ads

interface AdsTargetingProvider {
    fun getTargeting(): AdManagerBannerLoader
}

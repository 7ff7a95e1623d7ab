package com.gardenor.food.ads

import banner.BannerAd

/**
 * One ad slot as [AdManager] builds it for a placement: its ad unit and its targeting, a banner or
 * a native ad, for a container to request.
 */
class AdBanner(
    val placement: AdManager.AdPlacementKind,
    val adUnitId: String,
    val targeting: Map<String, String>,
    val isNative: Boolean = false,
    val isRtl: Boolean = false,
    val useCustomCache: Boolean = false,
) : BannerAd, ads.banner.BannerAdView

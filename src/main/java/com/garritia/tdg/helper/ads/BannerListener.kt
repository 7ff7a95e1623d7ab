package com.garritia.tdg.helper.ads

import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * Simple callback for a banner ad.
 */
abstract class BannerListener : AdListener<PublisherAdView>()

// Stand-in for the Criteo publisher SDK's ad unit models (com.criteo.publisher.model, not served).
package com.criteo.publisher.model

data class AdSize(val width: Int, val height: Int)

abstract class AdUnit(val adUnitId: String)

class BannerAdUnit(adUnitId: String, val size: AdSize) : AdUnit(adUnitId)

class InterstitialAdUnit(adUnitId: String) : AdUnit(adUnitId)

class NativeAdUnit(adUnitId: String) : AdUnit(adUnitId)

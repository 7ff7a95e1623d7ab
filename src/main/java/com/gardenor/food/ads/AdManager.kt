package com.gardenor.food.ads

import android.content.Context
import android.net.Uri
import app.deeplink.DeeplinkTarget2
import ads.args.AdArgs
import app.splash.UserConsentManager
import com.garritia.tdg.R
import com.gardenor.core.ads.prebid.PrebidInitializer
import com.gardenor.food.deeplink.DeeplinkResolver
import config.AdConfig
import org.prebid.mobile.PrebidMobile
import premium.PremiumManager

/**
 * The app's ad setup: the placements, the ad unit and the targeting of each, and the ad slots the
 * screens show. Premium users see no ads. The slots are requested through the Google Mobile Ads
 * stand-in, which answers none.
 */
abstract class AdManager(
    val context: Context,
    private val premiumManager: PremiumManager,
    val consentManager: UserConsentManager,
    private val pathManager: DeeplinkResolver,
) {

    /** Where an ad shows; a header placement sits on top of its screen. */
    enum class AdPlacementKind(val isHeader: Boolean = false) {
        SPLASH_INTERSTITIAL,
        TWEEN_INTERSTITIAL,
        HOME_HEADER(true),
        HOME_TOP(true),
        HOME_HERO,
        HOME_TOP_CONTENT,
        HOME_REPEATING_FIRST,
        HOME_REPEATING_OTHER,
        VIDEOS_HEADER(true),
        VIDEO_TOP(true),
        VIDEOS_INTERSTITIAL,
        VIDEOS_CONTENT,
        VIDEO_REPEATING_FIRST,
        VIDEO_REPEATING_OTHER,
        RECIPE_INTERSTITIAL,
        RECIPE_VIDEO_HEADER(true),
        RECIPE_HEADER(true),
        RECIPE_TOP(true),
        RECIPE_HERO,
        RECIPE_TOP_CONTENT,
        RECIPE_PREPARATION,
        RECIPE_SIMILAR,
        RECIPE_COMMENTS_FIRST,
        RECIPE_COMMENTS_OTHER,
        RECIPE_PHOTO_FIRST,
        RECIPE_PHOTO_OTHER,
        PRINT_RECIPE_CONTENT,
        PRINT_VIDEO_CONTENT,
        SEARCH_HEADER(true),
        SEARCH_TOP(true),
        SEARCH_CONTENT,
        SEARCH_RESULTS_INTERSTITIAL,
        FAVS_CONTENT,
        FAVORITES,
        ARTICLE_HEADER(true),
        ARTICLE_TOP(true),
        ARTICLE_LIST_TOP(true),
        ARTICLE_HERO,
        ARTICLE_TOP_CONTENT,
        ARTICLE_FIRST,
        ARTICLE_INREAD,
        ARTICLE_LIST_REPEATING_FIRST,
        ARTICLE_LIST_REPEATING_OTHER,
        ARTICLE_TAG_CONTENT,
        CONTRIBUTOR_CONTENT,
        ARTICLE_INTERSTITIAL,
        REVIEW_INTERSTITIAL;

        /** The last segment of the placement's ad unit, e.g. "home_header". */
        val unitName: String get() = name.lowercase()
    }

    /** Whether ads show at all: not for a premium user. */
    val adsState = object : AdsState {
        override fun isDisabled(): Boolean = premiumManager.isPremium()
    }

    val networkCode: String get() = context.getString(R.string.ads_network_code)

    val siteName: String get() = context.getString(R.string.ads_site_name)

    val appName: String get() = context.getString(R.string.app_name)

    /** The store id of the app, its package name. */
    val storeId: String get() = context.packageName

    /** Whether video ad requests carry the non-personalised flag from the consent check. */
    val sendNpa: Boolean get() = context.resources.getBoolean(R.bool.ads_send_npa)

    /** Whether the interstitials are capped; the debug screen shows it. */
    val interstitialCappingEnabled: Boolean get() = context.resources.getBoolean(R.bool.ads_interstitial_capping)

    /** Whether an interstitial waits for [config]'s delay after the last one: while they are capped. */
    val delayEnabled: Boolean get() = interstitialCappingEnabled

    val config: AdConfig by lazy { AdConfig.load(context) }

    /** Starts Prebid, whose demand the ad requests then carry, unless it runs already. */
    fun initPrebid() {
        if (!PrebidMobile.isSdkInitialized()) PrebidInitializer().create(context)
    }

    /** The name of the targeting key that carries the placement. */
    open val positionParam: String get() = "position"

    /** The fixed part of a video ad's VAST request. */
    open val vastTagUrl: String get() = ""

    fun adUnitId(placement: AdPlacementKind): String = "/$networkCode/$siteName/${placement.unitName}"

    /** The targeting of every request of [placement]. */
    open fun buildParams(placement: AdPlacementKind): Map<String, Any> =
        mapOf(positionParam to placement.unitName)

    fun targeting(placement: AdPlacementKind): Map<String, String> =
        buildParams(placement).mapValues { it.value.toString() }

    /** The app-wide targeting (no placement) as a URL query, for the video ad requests. */
    fun targetingQuery(): String =
        buildParams(AdPlacementKind.VIDEOS_CONTENT).filterKeys { it != positionParam }.entries
            .joinToString("&") { (key, value) -> Uri.encode(key) + "=" + Uri.encode(value.toString()) }

    /** The page that an app-wide ad is shown on: the site's home page. */
    fun pageUrl(): String = "https://" + context.getString(R.string.http_host) + "/"

    /**
     * Where an ad's click leads: its link [info] opens in the app when the app has the page, in the
     * browser otherwise; null when the ad sent no link. [name] is the ad's event name.
     */
    fun resolveRoute(name: String?, info: String?): DeeplinkRoute? {
        val uri = info?.let(Uri::parse)?.takeIf { it.scheme != null } ?: return null
        val deeplink = pathManager.resolve(uri, DeeplinkTarget2.INTERNAL)?.deeplink
        return if (deeplink != null) DeeplinkRoute.Deeplink(deeplink.target) else DeeplinkRoute.Uri(uri)
    }

    /**
     * The ad slot of [placement], with the content's own targeting added to the placement's.
     * Each slot built counts in [adCount].
     */
    fun createBanner(
        adPlacement: AdPlacementKind,
        targetingMap: Map<String, AdsTargetingValue> = emptyMap(),
        useCustomCache: Boolean = false,
        isRtl: Boolean = false,
        isNative: Boolean = false,
    ): AdBanner {
        adCount++
        val targeting = targeting(adPlacement).toMutableMap()
        targetingMap.forEach { (key, value) ->
            when (value) {
                is AdsTargetingValue.List -> targeting[key] = value.values.joinToString(",")
                is AdsTargetingValue.Value -> targeting[key] = value.value
                is AdsTargetingValue.Null -> targeting.remove(key)
            }
        }
        return AdBanner(adPlacement, adUnitId(adPlacement), targeting, isNative, isRtl, useCustomCache)
    }

    fun createRepeatingBanner(adPlacement: AdPlacementKind, isRtl: Boolean): AdBanner =
        createBanner(adPlacement, isRtl = isRtl)

    fun createTopBanner(adPlacement: AdPlacementKind): AdBanner = createBanner(adPlacement)

    fun createBannerAd(adPlacement: AdPlacementKind): AdBanner = createBanner(adPlacement)

    fun createBannerController(adPlacement: AdPlacementKind): AdBanner = createBanner(adPlacement)

    fun requestAd(adPlacement: AdPlacementKind): AdBanner = createBanner(adPlacement)

    fun bannerAdRequest(adPlacement: AdPlacementKind, targeting: Map<String, AdsTargetingValue>): AdBanner =
        createBanner(adPlacement, targeting)

    fun createInlineAd(adPlacement: AdPlacementKind): AdBanner = createBanner(adPlacement, isNative = true)

    fun createNativeAdController(adPlacement: AdPlacementKind): AdBanner = createBanner(adPlacement, isNative = true)

    fun createController(
        adPlacement: AdPlacementKind,
        isNative: Boolean,
        targetingMap: Map<String, AdsTargetingValue> = emptyMap(),
    ): AdBanner = createBanner(adPlacement, targetingMap, isNative = isNative)

    fun nativeAdRequest(
        adPlacement: AdPlacementKind,
        isNative: Boolean,
        targeting: Map<String, AdsTargetingValue> = emptyMap(),
    ): AdBanner = createBanner(adPlacement, targeting, isNative = isNative)

    interface AdsState {
        fun isDisabled(): Boolean
    }

    companion object {
        /** Ad slots built in this process. */
        @JvmField
        var adCount = 0

        /** Articles opened in this process. */
        @JvmField
        var articleCount = 0

        /** Recipes opened in this process. */
        @JvmField
        var recipeCount = 0

        /** Activities created in this process. */
        @JvmField
        var createdActivityCount = 0

        /** The content tag an app-wide ad of [placement] is requested with. */
        fun adTagRes(placement: AdPlacementKind): Int =
            if (placement.isHeader) R.string.ads_tag_header else R.string.ads_tag_content

        /** Adds [targeting] to the request of [args]. */
        fun applyTargeting(args: AdArgs, targeting: Map<String, String>) {
            targeting.forEach { (key, value) -> args.builder.addCustomTargeting(key, value) }
        }
    }
}

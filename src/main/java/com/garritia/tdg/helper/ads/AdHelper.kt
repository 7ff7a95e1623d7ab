/*
 * Builds ad manager requests with user, app, free-form and position targeting, and uses them to
 * load banners, load and show interstitials, and build a VAST video ad tag. Banner loading first
 * asks Prebid for demand on the same request, then loads the banner whatever Prebid returns. SDK
 * callbacks are moved to the main thread through postInMainThread before views or listeners are
 * touched. Instance state is the native banner counter, reset by resetNativeCount, and the stored
 * time of the last shown interstitial, which enforces a cooldown between interstitials.
 */
package com.garritia.tdg.helper.ads

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.collection.ArrayMap
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.longtailvideo.jwplayer.media.ads.AdBreak
import com.longtailvideo.jwplayer.media.ads.Advertising
import com.longtailvideo.jwplayer.media.ads.ImaAdvertising
import com.garritia.tdg.R
import com.garritia.tdg.data.models.User
import com.garritia.tdg.data.repository.UserRepository
import com.garritia.tdg.helper.ConnectivityHelper
import com.gardenor.util.application.longPref
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.ResultCode
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError
import timber.log.Timber

class AdHelper(context: Context) {

    companion object {
        private const val PREFS_NAME = ""
        private const val LAST_INTERSTITIAL = "lastInterstitial"

        private const val VAST_AD_UNIT = ""
        private const val VAST_CUSTOM_PARAMS = "cust_params"
        private const val VAST_DESCRIPTION_URL = "description_url"
        private const val VAST_CORRELATOR = "correlator"
        private const val VAST_CUSTOM_AD = ""

        private val DUMMY_URI = Uri.parse("http://www.example.com")

        /**
         * Created on first use, so no Handler exists until some work must be posted to the main
         * thread.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Runs the block at once when already on the main looper, so a caller on the UI thread
         * sees its effects before returning; from any other thread it is queued and runs later.
         */
        internal fun postInMainThread(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                block()
            } else {
                mainHandler.post { block() }
            }
        }
    }

    private val connectivityHelper = ConnectivityHelper.get(context)
    private val userRepository = UserRepository()

    internal val prebidConfigId = context.getString(R.string.prebid_config_id)
    private val vastTagBase = Uri.parse(context.getString(R.string.vast_tag_base))
    private val customVastAd = context.getString(R.string.vast_custom_ad)
    private val defaultDestination = context.getString(R.string.site_path)

    /**
     * Backed by longPref with a default of 0, so when nothing is stored the first cooldown check
     * in showInterstitial passes.
     */
    private var lastInterstitialTimestamp by context.longPref(PREFS_NAME, LAST_INTERSTITIAL, 0L)

    // Appended to the position of native banners so that each one gets a distinct value
    internal var nativeCount = 0

    /**
     * The counter is pre-incremented in loadBanner, so after this call the next native banner is
     * numbered 1.
     */
    fun resetNativeCount() {
        nativeCount = 0
    }

    /**
     * Generates Java overloads for the defaulted parameters. The listener is set first; then, on
     * the main thread, the type's sizes are applied, the request is built and the banner is loaded
     * once Prebid answers.
     */
    @JvmOverloads
    fun loadBanner(
        bannerView: PublisherAdView,
        type: BannerType,
        targeting: String? = null,
        listener: BannerListener? = null,
        bannerInfo: Any? = null
    ) {
        bannerView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // The view is hidden so a failed slot takes no space before the listener is told.
                postInMainThread {
                    bannerView.visibility = View.GONE
                    val exception = AdException(errorCode)
                    // Code 3 is logged as no fill without a stack trace; every other code logs the
                    // full exception.
                    if (exception.errorCode == 3) {
                        Timber.w("No fill for ad with id ${bannerView.adUnitId}")
                    } else {
                        Timber.w(exception, "Banner error")
                    }
                    listener?.onAdError(bannerView, exception)
                }
            }

            override fun onAdLoaded() {
                // The creative served may differ in size from the requested sizes; on success the
                // view is resized to it, and on failure the banner is still shown with the sizes
                // it already has.
                AdViewUtils.findPrebidCreativeSize(bannerView, object : AdViewUtils.PbFindSizeListener {
                    override fun success(width: Int, height: Int) {
                        bannerView.setAdSizes(AdSize(width, height))
                        bannerView.visibility = View.VISIBLE
                        listener?.onAdLoaded(bannerView)
                    }

                    override fun failure(error: PbFindSizeError) {
                        bannerView.visibility = View.VISIBLE
                        listener?.onAdLoaded(bannerView)
                    }
                })
            }

            override fun onAdClosed() {
                // Reloads with the same arguments, which also installs a fresh listener and, for
                // native banners, takes the next counter value.
                loadBanner(bannerView, type, targeting, listener, bannerInfo)
            }
        }

        postInMainThread {
            bannerView.setAdSizes(*type.adSizes)

            // Only native banners get a numbered position; the others use the type value
            // unchanged.
            val adUnitId = if (type == BannerType.NATIVE) type.value + (++nativeCount) else type.value

            // The same request object goes to Prebid and then to loadAd, so whatever fetchDemand
            // attaches travels with the banner request.
            val requestAd = createRequest(targeting, adUnitId)
            type.createPrebidAdUnit(prebidConfigId)
                .fetchDemand(requestAd, object : OnCompleteListener {
                    override fun onComplete(code: ResultCode) {
                        if (code != ResultCode.SUCCESS) {
                            Timber.w("Error while loading from prebid : $code")
                        }

                        // Loaded on every result code, so a Prebid error only costs the bids, not
                        // the banner.
                        bannerView.loadAd(requestAd)
                    }
                })
        }
    }

    /**
     * Same flow as loadBanner without Prebid; closing is forwarded to the listener instead of
     * triggering a reload.
     */
    fun loadInterstitial(interstitialAd: PublisherInterstitialAd, targeting: String?, listener: InterstitialListener?) {
        interstitialAd.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                postInMainThread {
                    val exception = AdException(errorCode)
                    if (exception.errorCode == 3) {
                        Timber.w("No fill for ad with id ${interstitialAd.adUnitId}")
                    } else {
                        Timber.w(exception)
                    }
                    listener?.onAdError(interstitialAd, exception)
                }
            }

            override fun onAdLoaded() {
                listener?.onAdLoaded(interstitialAd)
            }

            override fun onAdClosed() {
                listener?.onAdClosed(interstitialAd)
            }
        }

        postInMainThread {
            interstitialAd.loadAd(createRequest(targeting, "interstitial"))
        }
    }

    /**
     * Returns false without showing while fewer than 15 minutes have passed; e.g. last shown 10
     * minutes ago gives false, 16 minutes ago shows it. The timestamp is saved before show() is
     * called.
     */
    fun showInterstitial(interstitialAd: PublisherInterstitialAd): Boolean {
        if (System.currentTimeMillis() - lastInterstitialTimestamp < TimeUnit.MINUTES.toMillis(15)) {
            return false
        }

        lastInterstitialTimestamp = System.currentTimeMillis()
        interstitialAd.show()
        return true
    }

    /**
     * Targeting is layered in order: user, app, the free-form string, connection, position, and
     * finally the caller's hook, which can add keys on top of all of these.
     */
    private inline fun createRequest(
        targeting: String?,
        position: String,
        addOtherTargeting: (PublisherAdRequest.Builder) -> PublisherAdRequest.Builder = { it }
    ): PublisherAdRequest {
        val builder = addAppInfos(addUserInfos(PublisherAdRequest.Builder(), userRepository.loggedUser))
        addTargeting(builder, targeting)
        builder.addCustomTargeting("", connectivityHelper.ipAddress?.hostAddress ?: "")
        return addOtherTargeting(addPosition(builder, position)).build()
    }

    // region Targeting

    private fun addUserInfos(builder: PublisherAdRequest.Builder, user: User?): PublisherAdRequest.Builder {
        // With no logged user the builder is returned unchanged, so anonymous requests carry no
        // user keys.
        user ?: return builder

        // Gender 0 is sent as FEMALE and any other value as MALE; a missing birthday is sent as an
        // empty string.
        return builder
            .addCustomTargeting("logged_user_id", user.id.toString())
            .addCustomTargeting("user_gender", if (user.gender == 0) "FEMALE" else "MALE")
            .addCustomTargeting("birthday", user.birthday?.toString() ?: "")
    }

    /**
     * Language comes from the default locale at request time, so a locale change applies to the
     * next request.
     */
    private fun addAppInfos(builder: PublisherAdRequest.Builder): PublisherAdRequest.Builder {
        val locale = Locale.getDefault()

        return builder
            .addCustomTargeting("lang", locale.language)
            .addCustomTargeting("version", "3.3.10")
    }

    private fun addTargeting(builder: PublisherAdRequest.Builder, targeting: String?): PublisherAdRequest.Builder {
        // The `&& return` idiom exits early: null or blank targeting leaves the builder untouched.
        targeting.isNullOrBlank() && return builder

        // Entries are grouped by key in an ArrayMap, keeping their values in order.
        ArrayMap<String, MutableList<String>>().also {
            targeting.splitToSequence(*charArrayOf()).forEach { entry ->
                val keyValuePair = entry.split(*charArrayOf())
                // An entry with no second part becomes its key with an empty value.
                val (key, value) = if (keyValuePair.size == 1) keyValuePair[0] to "" else keyValuePair[0] to keyValuePair[1]
                it.getOrPut(key, { mutableListOf() }) += value
            }
        }.onEach { (key, value) ->
            if (value.size == 1) {
                // A key seen once is sent as a single value; a key seen twice, e.g. with values 1
                // and 2, is sent as the list [1, 2].
                builder.addCustomTargeting(key, value[0])
            } else {
                builder.addCustomTargeting(key, value)
            }
        }

        return builder
    }

    private fun addPosition(builder: PublisherAdRequest.Builder, position: String?): PublisherAdRequest.Builder {
        // A null or blank position adds no pos key.
        position.isNullOrBlank() && return builder
        return builder.addCustomTargeting("pos", position)
    }

    // endregion

    // region VAST

    fun getVideoAdvertising(adUnit: String, webUrl: String?, targeting: String?): Advertising {
        // The dummy URI only serves to encode the targeting into a query string; its own scheme
        // and host are dropped later.
        val dummyBuilder = DUMMY_URI.buildUpon()
        // Built like a banner request at position preroll, adding the custom ad key only when its
        // resource string is non-blank.
        val requestAd = createRequest(targeting, "preroll") { request ->
            if (customVastAd.isNotBlank()) request.addCustomTargeting(VAST_CUSTOM_AD, customVastAd) else request
        }

        // Every custom targeting entry is turned into a query parameter, with its value converted
        // by toString.
        requestAd.customTargeting.keySet().forEach { k ->
            requestAd.customTargeting.get(k)?.let {
                dummyBuilder.appendQueryParameter(k, it.toString())
            }
        }

        // Encoded query, or empty when there was no targeting.
        val dummyQuery = dummyBuilder.build().query.orEmpty()

        // The whole targeting query is nested as the value of cust_params; description_url falls
        // back to the site path when webUrl is null, and the correlator is a new random number on
        // each call.
        val vastTag = vastTagBase.buildUpon()
            .appendQueryParameter(VAST_AD_UNIT, adUnit)
            .appendQueryParameter(VAST_DESCRIPTION_URL, webUrl ?: defaultDestination)
            .appendQueryParameter(VAST_CUSTOM_PARAMS, dummyQuery)
            .appendQueryParameter(VAST_CORRELATOR, Random.nextInt().toString())
            .build()
            .toString()

        // A single ad break built from the tag.
        return ImaAdvertising(listOf(AdBreak.Builder().tag(vastTag).offset("").build()))
    }

    // endregion
}

/**
 * Destructuring support for [AdSize]: width and height.
 */
private operator fun AdSize.component1() = this.width

private operator fun AdSize.component2() = this.height


/**
 * Passes each key of the bundle with its value to the action.
 */
private inline fun Bundle.forEach(action: (String, Any?) -> Unit) {
    keySet().forEach { key -> action(key, get(key)) }
}

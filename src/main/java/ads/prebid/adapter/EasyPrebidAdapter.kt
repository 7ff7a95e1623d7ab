/*
 * Adds Prebid header-bidding demand to a Google Ad Manager request builder before the request goes
 * out. completeRequest picks a Prebid ad unit from the argument type, then on the main thread
 * suspends until that unit's fetchDemand callback fires. If the Prebid SDK is not initialized yet,
 * it waits on an initialization listener. Every path that returns hands back the same builder it
 * received, so unsupported arguments and errors fall back to the plain request.
 */
package ads.prebid.adapter

import ads.args.AdArgs
import ads.args.BannerArgs
import ads.args.BannerArgs2
import adrequest.InterstitialArgs
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ads2.AdRequestBuilder
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.prebid.PrebidInitializer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.prebid.mobile.AdUnit
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.InterstitialAdUnit
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

class EasyPrebidAdapter(
    val adUnitId: String
): AdRequestBuilder {

    /**
     * Only when true do created ad units get auto-refresh explicitly enabled; otherwise the
     * library's setting is left untouched.
     */
    private val strictMode: Boolean = false

    override suspend fun completeRequest(
        builder: AdManagerAdRequest.Builder,
        args: AdArgs
    ): AdManagerAdRequest.Builder  {
        // Argument types not listed here yield no ad unit, and the builder is then returned as it
        // came in.
        val prebidAdUnit: AdUnit? = when (args){
            is BannerArgs -> {
                createBannerAdUnit(args.adSizes.toTypedArray())
            }
            is BannerArgs2 -> {
                createBannerAdUnit(args.bannerAdSizes)
            }
            is InterstitialArgs -> {
                InterstitialAdUnit(adUnitId)
                    .apply { if (strictMode) isAutoRefreshEnabled = strictMode }
            }
            else -> {
                null
            }
        }
        // A null ad unit skips Prebid entirely through the elvis fallback below.
        return prebidAdUnit?.let {
            try {
                // The immediate main dispatcher runs the block without re-dispatching when the
                // caller is already on the main thread.
                withContext(Dispatchers.Main.immediate) {
                    suspendCancellableCoroutine<AdManagerAdRequest.Builder> { continuation ->
                        continuation.invokeOnCancellation { cancel() }
                        if (PrebidMobile.isSdkInitialized()) {
                            // The callback ignores the demand result code and resumes with the
                            // same builder either way.
                            prebidAdUnit.fetchDemand(builder) { continuation.resume(builder) }
                        } else PrebidInitializer.sdkInitListeners.add(
                            // Wait for the SDK to finish initializing before requesting demand
                            object : SdkInitializationListener {
                                override fun onInitializationComplete(status: InitializationStatus) {
                                    // Any status other than SUCCEEDED resumes at once, without
                                    // demand.
                                    if (InitializationStatus.SUCCEEDED == status) {
                                        // Demand is fetched through a main-thread Handler post
                                        // rather than directly inside the initialization callback.
                                        Handler(Looper.getMainLooper()).post { prebidAdUnit.fetchDemand(builder) { continuation.resume(builder) } }
                                    }
                                    else continuation.resume(builder)
                                }

                            }
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine actually stops rather than
                // continuing with a builder.
                throw e
            } catch (e: Exception) {
                // Any other failure is logged, and the request proceeds without Prebid targeting.
                Log.d("EasyPrebidAdapter", "Error while using prebid")
                builder
            }
        }?: builder
    }

    /**
     * Returns null for an empty array. The first size becomes the unit's primary size and the rest
     * are added as extras; for example, [320x50, 300x250] gives a 320x50 unit with 300x250 as an
     * additional size.
     */
    fun createBannerAdUnit(
        bannerAdSizes: Array<AdSize>
    ): BannerAdUnit? {
        val len = bannerAdSizes.size
        if (len < 1) {
            return null
        }
        val prebidAdUnit = BannerAdUnit(adUnitId, bannerAdSizes[0].width, bannerAdSizes[0].height)
        for (i in 1 until len) {
            prebidAdUnit.addAdditionalSize(bannerAdSizes[i].width, bannerAdSizes[i].height)
        }
        if (strictMode)
            prebidAdUnit.isAutoRefreshEnabled = strictMode
        return prebidAdUnit
    }
}

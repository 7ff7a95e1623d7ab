package ads.loader

import ads.callbacks.AdCallbacks
import ads.result.AdLoadResult
import com.gardenor.food.ads.AdLoader

/**
 * An ad loader that asks for one ad a request ([requestAd]); the listener gets the ad that comes,
 * and hears that the request is over whatever its answer.
 */
abstract class BaseAdLoader<A, Args>(argsClass: Class<Args>, adClass: Class<A>) : AdLoader<A, Args> {

    fun interface Success {
        fun onSuccess(ad: Any)
    }

    fun interface Failure {
        fun onFailure(error: Throwable)
    }

    abstract fun requestAd(adArgs: Args, success: Success, failure: Failure)

    override fun loadAd(adArgs: Args, listener: AdCallbacks.Listener, fallback: AdCallbacks.Completion) {
        requestAd(adArgs, { listener.onAdLoaded(AdLoadResult(it)); listener.onFinished() }, { listener.onFinished() })
    }

    override fun destroy() {}
}

package ads.loader

import android.view.View
import ads.result.AdLoadResult

/** Hears what becomes of one ad request of a list's slot. */
interface AdLoadListener<A> {
    fun onAdLoaded(result: AdLoadResult)

    fun onAppEvent(name: String, info: String)

    fun onAdOpened(view: View)

    /** The request is over, with an ad or without. */
    fun onFinished()
}

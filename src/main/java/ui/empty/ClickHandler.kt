/*
 * A single click listener serves two kinds of targets, chosen by kind. For kind 0, target is an
 * EmptyView and payload its State. For any other kind, target is a PrebidNativeAd and payload is
 * passed to StreamLogger.track before PrebidNativeAd.b. Error state reloads through the retry
 * listener's viewModel, Offline retries through the offline listener's viewModel, and Empty does
 * nothing.
 */
package ui.empty

import android.view.View
import com.gardenor.core.empty.EmptyView
import listeners.OfflineRetryListener
import listeners.ReloadListener
import org.prebid.mobile.PrebidNativeAd
import stream.StreamLogger

class ClickHandler(handlerKind: Int, handlerTarget: Any?, handlerPayload: Any?) : View.OnClickListener {

    val kind = handlerKind
    val target = handlerTarget
    val payload = handlerPayload

    override fun onClick(view: View?) {
        when (kind) {
            0 -> onEmptyViewClick(target as EmptyView, payload as EmptyView.State)
            else -> onPrebidAdClick(target as PrebidNativeAd, payload, view)
        }
    }

    private fun onPrebidAdClick(ad: PrebidNativeAd, param: Any?, view: View?) {
        StreamLogger.track(param)
        PrebidNativeAd.b(ad, view)
    }

    /**
     * Each listener is cast as nullable and reached with safe calls, so a missing listener or
     * viewModel makes the click do nothing.
     */
    private fun onEmptyViewClick(view: EmptyView, state: EmptyView.State) {
        when (state) {
            is EmptyView.State.Error -> (view.retryListener as ReloadListener?)?.viewModel?.reload()
            is EmptyView.State.Offline -> (view.offlineListener as OfflineRetryListener?)?.viewModel?.retry()
            is EmptyView.State.Empty -> return
        }
    }
}

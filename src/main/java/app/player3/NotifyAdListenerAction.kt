/*
 * Wraps a one-argument Unit callback that tells the fragment's listener, if one is set, that ads
 * have started.
 */
package app.player3

import kotlin.jvm.internal.Lambda

class NotifyAdListenerAction(private val viewModel: AbstractPlayerFragment) : Lambda<Unit>(1),
    Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        viewModel.listener?.onAdsStart()
    }
}

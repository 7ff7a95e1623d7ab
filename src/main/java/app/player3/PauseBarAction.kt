/*
 * Unit callback that ends the seek on the listener, switches the fragment to "player_bar" mode,
 * then pauses playback, in that order.
 */
package app.player3

import kotlin.jvm.internal.Lambda

class PauseBarAction(private val viewModel: AbstractPlayerFragment) : Lambda<Unit>(1),
    Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        viewModel.apply {
            listener?.onSeekEnd()
            switchMode("player_bar", true)
            playerInterface.pause()
        }
    }
}

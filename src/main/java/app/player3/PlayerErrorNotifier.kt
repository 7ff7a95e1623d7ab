/*
 * Forwards each PlayerError to the listener as onAdFailed and does nothing when no listener is
 * set.
 */
package app.player3

import media.PlayerError

class PlayerErrorNotifier(private val owner: AbstractPlayerFragment) : Function1<PlayerError, Unit> {
override fun invoke(error: PlayerError) {
                // Notify listener about the error
                owner.listener?.onAdFailed(error)
            }
}

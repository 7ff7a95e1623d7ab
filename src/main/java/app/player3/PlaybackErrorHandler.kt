/*
 * Sends a playback error to the listener as onAdLoaded for a post-roll video and as onAdSkipped
 * otherwise.
 */
package app.player3

import media.PlayerError

class PlaybackErrorHandler(private val owner: AbstractPlayerFragment) : Function1<PlayerError, Unit> {
override fun invoke(playerError: PlayerError) {
                // A null currentVideo is not equal to true, so it goes to onAdSkipped.
                if (owner.currentVideo?.isPostRoll == true) {
                    owner.listener?.onAdLoaded(playerError)
                } else {
                    owner.listener?.onAdSkipped(playerError)
                }
            }
}

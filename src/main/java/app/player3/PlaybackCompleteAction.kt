/*
 * Runs when playback ends. It reads the position and triggers auto-advance, then reports buffering
 * for a post-roll item or completion otherwise, and finally plays the next queued item.
 */
package app.player3

import kotlin.jvm.internal.Lambda

class PlaybackCompleteAction(val viewModel: AbstractPlayerFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.apply {
            playerInterface.getPosition()
            triggerAutoAdvance()
            if (currentVideo?.isPostRoll == true) {
                listener?.onBuffering()
            } else {
                listener?.onVideoComplete()
            }
            playNextInQueue()
        }
    }
}

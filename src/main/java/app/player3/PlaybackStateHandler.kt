/*
 * Publishes whether the player is playing, shows loading, clears play-when-ready and then reports
 * the end of buffering to the listener.
 */
package app.player3

class PlaybackStateHandler(private val owner: AbstractPlayerFragment) : () -> Unit {
override fun invoke() {
                owner.playerViewModel.playingEvents.value = owner.playerInterface.isPlaying()
                owner.showLoading()
                owner.playerInterface.setPlayWhenReady(false)
                owner.listener?.onBufferingEnd()
            }
}

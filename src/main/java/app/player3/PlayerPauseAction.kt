/*
 * A zero-argument action that calls the fragment's pausePlayback.
 */
package app.player3

class PlayerPauseAction(private val owner: AbstractPlayerFragment) : () -> Unit {
override fun invoke() {
                owner.pausePlayback()
            }
}

/*
 * A zero-argument action that calls the fragment's resumePlayback.
 */
package app.player3

class PlayerReleaseAction(private val owner: AbstractPlayerFragment) : () -> Unit {
override fun invoke() {
                owner.resumePlayback()
            }
}

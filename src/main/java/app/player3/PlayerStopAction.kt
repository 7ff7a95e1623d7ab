package app.player3

/**
 * A zero-argument action that calls the fragment's stopPlayback.
 */
class PlayerStopAction(private val owner: AbstractPlayerFragment) : () -> Unit {
override fun invoke() {
                owner.stopPlayback()
            }
}

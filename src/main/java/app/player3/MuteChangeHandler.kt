/*
 * Applies a mute change to the player; in "dedicated" mode it also shows the controls and restarts
 * their auto-hide timer.
 */
package app.player3

class MuteChangeHandler(private val owner: AbstractPlayerFragment) : Function1<Boolean, Unit> {
override fun invoke(muted: Boolean) {
                owner.playerInterface.setMuted(muted)
                if (owner.currentMode == "dedicated") {
                    // Interacting with mute should show controls in dedicated mode
                    owner.playerViewModel.controlsShownData.value = true
                    // Cancelling the pending job first stops an earlier timer from hiding the
                    // controls before the new delay runs out.
                    owner.playerViewModel.hideControlsJob?.cancel()
                    owner.playerViewModel.hideControlsAfterDelay()
                }
            }
}

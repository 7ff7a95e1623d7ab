/*
 * Turns user seek-bar drags into player seeks and keeps the controls visible while seeking; touch
 * start and stop both call triggerAutoAdvance.
 */
package app.player3

class SeekBarTouchListener(private val owner: AbstractPlayerFragment) : android.widget.SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: kotlin.Int, fromUser: kotlin.Boolean) {
            // Only user drags seek the player, while progress set from code is ignored.
            if (fromUser) {
                owner.playerInterface.seekTo(progress.toDouble())
                // Reset auto-hide timer for controls to keep them visible while seeking
                owner.playerViewModel.hideControlsJob?.cancel()
                // A 5000 delay restarts auto-hide only while playing, so when paused the cancelled
                // job leaves the controls shown.
                if (owner.playerViewModel.playingEvents.value == true) {
                    owner.playerViewModel.hideControlsAfterDelay(5000)
                }
            }
        }
    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
            // The let only guards against a null seekBar, and the progress value is not used.
            seekBar?.progress?.let { owner.triggerAutoAdvance() }
        }
    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
            seekBar?.progress?.let { owner.triggerAutoAdvance() }
        }
}

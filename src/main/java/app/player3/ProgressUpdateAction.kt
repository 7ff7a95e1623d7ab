package app.player3

import androidx.customview.widget.ViewDragHelper
import app.util.postToMainThread
import kotlin.jvm.internal.Lambda

class ProgressUpdateAction(val viewModel: AbstractPlayerFragment) : Lambda<Unit>(2),
    Function2<Double, Double, Unit> {
    override fun invoke(position: Double, duration: Double) {
        viewModel.apply {
            // Only while dragState is idle does positionData follow playback. Duration and time are
            // always pushed.
            if (dragState == ViewDragHelper.STATE_IDLE) {
                playerViewModel.positionData.value = (
                    if (currentMode == "dedicated") position.toLong() else
                        (duration - position).toLong()
                )
            }
            playerViewModel.durationData.value = duration.toLong()
            // Dedicated mode shows elapsed time, any other mode shows time left:
            // position 30 and duration 120 give 90.
            overlayViewModel.durationData.value = (
                if (currentMode == "dedicated") position.toLong() else
                    (duration - position).toLong()
            )
            binding.playerControls.seekBar.apply {
                max = duration.toInt()
                progress = position.toInt()
                playerBar?.let { bar ->
                    val indicator = bar.binding.progressIndicator
                    // The indicator's max is written only when it differs from the bar's max.
                    if (indicator.max != max) {
                        indicator.max = max
                    }
                    indicator.setProgressCompat(progress, true)
                }
            }
            val wholePosition = position.toLong()
            val wholeDuration = duration.toLong()
            // With duration 120 this fires from position 110 on. The duration check stops a zero
            // duration from matching at once, since any position is at least -10.
            if (wholePosition >= wholeDuration - 10 && playerViewModel.controlsVisibleData.value == false && duration != 0.0) {
                if (playlistQueue.isNotEmpty() && playerViewModel.itemEvents.value == null) {
                    // playlistIndex must lie within playlistQueue, or indexing throws.
                    val video = playlistQueue[playlistIndex]
                    if (!playerViewModel.pendingStop) {
                        playerViewModel.itemEvents
                            .postToMainThread(video)
                    }
                    overlayViewModel.seekData.value = playlistQueue[playlistIndex].title
                    listener?.onMute()
                }
            }
            // This always runs on every tick, after the end-of-video check.
            listener?.onTimeUpdate(position, duration)
        }
    }
}

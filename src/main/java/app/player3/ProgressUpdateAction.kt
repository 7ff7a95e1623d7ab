package app.player3

import app.util.postToMainThread
import kotlin.jvm.internal.Lambda

class ProgressUpdateAction(val viewModel: AbstractPlayerFragment) : Lambda<Unit>(2),
    Function2<Double, Double, Unit> {
    override fun invoke(p1: Double, p2: Double) {
        viewModel.apply {
            // Only while counter is 0 does positionData follow playback. Duration and time are
            // always pushed.
            if (state == 0) {
                playerViewModel.positionData.value = (
                    if (currentMode == "dedicated") p1.toLong() else
                        (p2 - p1).toLong()
                )
            }
            playerViewModel.durationData.value = p2.toLong()
            // Dedicated mode shows elapsed time, any other mode shows time left: p1 30 and p2 120
            // give 90.
            overlayViewModel.durationData.value = (
                if (currentMode == "dedicated") p1.toLong() else
                    (p2 - p1).toLong()
            )
            binding.playerControls.seekBar.apply {
                max = p2.toDouble().toInt()
                progress = p1.toInt()
                playerBar?.let { bar ->
                    val indicator = bar.binding.progressIndicator
                    // The indicator's max is written only when it differs from the bar's max.
                    if (indicator.max != max) {
                        indicator.max = max
                    }
                    indicator.setProgressCompat(progress, true)
                }
            }
            val position = p1.toLong()
            val duration = p2.toLong()
            // With duration 120 this fires from position 110 on. The p2 check stops a zero
            // duration from matching at once, since any position is at least -10.
            if (position >= duration - 10 && playerViewModel.controlsVisibleData.value == false && p2 != 0.0) {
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
            listener?.onTimeUpdate(p1, p2)
        }
    }
}

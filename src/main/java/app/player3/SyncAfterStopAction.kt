package app.player3

import kotlin.jvm.internal.Lambda

/**
 * In StyledAdsPlayer this runs as onAdPause, when onPlayWhenReadyChanged reports playWhenReady
 * false.
 */
class SyncAfterStopAction(val viewModel: AbstractPlayerFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.apply {
            startPlayback()
            playerInterface.getPosition()
            triggerAutoAdvance()
        }
    }
}

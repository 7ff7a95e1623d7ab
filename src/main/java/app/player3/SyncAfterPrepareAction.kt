package app.player3

import kotlin.jvm.internal.Lambda

/**
 * In StyledAdsPlayer this runs as onAdResume, when onPlayWhenReadyChanged reports playWhenReady
 * true.
 */
class SyncAfterPrepareAction(val viewModel: AbstractPlayerFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.apply {
            onPlaybackResumed()
            playerInterface.getPosition()
            triggerAutoAdvance()
        }
    }
}

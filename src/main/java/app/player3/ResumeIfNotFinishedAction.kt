/*
 * Unit callback that toggles fullscreen unless the playback state is 1 and dedicated data is
 * exactly false; a null dedicated value also toggles.
 */
package app.player3

import kotlin.jvm.internal.Lambda

class ResumeIfNotFinishedAction(private val viewModel: AbstractPlayerFragment) : Lambda<Unit>(1),
    Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        viewModel.apply {
            if (playbackState != 1 || playerViewModel.dedicatedData.value != false){
                toggleFullscreen()
            }
        }
    }
}

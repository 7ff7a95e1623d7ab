/*
 * Switches the fragment to "pip" mode, leaving fullscreen first if the view model reports it on.
 */
package app.player3

class PipListener(private val fragment: AbstractPlayerFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        if (fragment.playerViewModel.fullscreenData.value == true) fragment.setFullscreen(false)
        fragment.switchMode("pip", true)
    }
}

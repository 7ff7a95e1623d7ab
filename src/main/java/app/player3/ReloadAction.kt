/*
 * Toggles the fragment's fullscreen state on each invocation, ignoring the argument.
 */
package app.player3

class ReloadAction(private val fragment: AbstractPlayerFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.toggleFullscreen()
    }
}

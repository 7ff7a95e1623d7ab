package app.player3

/**
 * Switches the player fragment to dedicated mode and pauses the player.
 */
class DedicatedPauseHandler(private val fragment: AbstractPlayerFragment) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        // Fullscreen is dropped only while buffering, before the mode switch and pause.
        if (fragment.playerInterface.isBuffering()) fragment.setFullscreen(false)

        fragment.switchMode("dedicated", true)

        fragment.playerInterface.pause()
    }
}

package app.player3

/**
 * Turns fullscreen on when the view model's inline mode is off.
 */
class FlagSyncHandler(private val fragment: AbstractPlayerFragment) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        // A null or true value turns fullscreen off.
        val isInlineOff = fragment.playerViewModel.inlineMode.d() == false
        fragment.setFullscreen(isInlineOff)
    }
}

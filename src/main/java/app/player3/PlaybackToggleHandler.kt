package app.player3

/**
 * Plays or pauses the player as requested.
 */
class PlaybackToggleHandler(private val fragment: AbstractPlayerFragment) : Function1<Boolean?, Unit> {
    override fun invoke(b: Boolean?) {
        // A null request counts as a pause.
        val shouldPlay = b == true
        if (shouldPlay && fragment.playerViewModel.pendingPlay.value == true) {
            // A pending play request starts the next video instead.
            fragment.run {
                // The pending flag is cleared even when there is no item to play. This branch
                // returns without checking whether the player is already playing.
                val playItem = if (config.withWatchNext) videoListAdapter.items.firstOrNull() else pendingVideo
                 playItem?.run { playVideo(this, false) }
                playerViewModel.pendingPlay.value = false
            }
            return
        }

        /*
          Only act when the requested state differs from the player's current state.
         */
        if (b != fragment.playerInterface.isPlaying())
            if (shouldPlay)
                fragment.playerInterface.play()
            else fragment.playerInterface.pause()
    }
}

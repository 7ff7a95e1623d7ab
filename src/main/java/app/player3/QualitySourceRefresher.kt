package app.player3

import app.util.postToMainThread

class QualitySourceRefresher(private val owner: AbstractPlayerFragment) : () -> Unit {
override fun invoke() {
        owner.currentVideo?.let { vid ->
            postToMainThread(owner.playerViewModel.currentItemData, vid)

            // choose best matching source for the current playback quality
            val matched = vid.sourceFor(owner.playerViewModel.playbackQuality)
            // Fallback order: the matched source's tier, else the first source's tier, else the
            // current quality unchanged when sources are empty or null.
            val tier = matched?.tier ?: vid.sources?.firstOrNull()?.tier ?: owner.playerViewModel.playbackQuality

            owner.playerViewModel.playbackQuality = tier

            postToMainThread(owner.overlayViewModel.currentItemData, vid)
        }
    }
}

/*
 * Posts the current video to the player results, aligns playbackQuality with one of its sources,
 * then posts the video to the overlay results.
 */
package app.player3

import app.util.postToMainThread

class QualitySourceRefresher(private val owner: AbstractPlayerFragment) : () -> Unit {
override fun invoke() {
        // Nothing is posted or changed when currentVideo is null.
        owner.currentVideo?.let { vid ->
            owner.playerViewModel.results.postToMainThread(vid)

            // choose best matching source for the current playback quality
            val matched = vid.sourceFor(owner.playerViewModel.playbackQuality)
            // The matched source's quality comes first, then the first source's quality, then the
            // existing quality is kept unchanged.
            val tier = matched?.quality ?: vid.sources?.firstOrNull()?.quality ?: owner.playerViewModel.playbackQuality

            owner.playerViewModel.playbackQuality = tier

            owner.overlayViewModel.results.postToMainThread(vid)
        }
    }
}

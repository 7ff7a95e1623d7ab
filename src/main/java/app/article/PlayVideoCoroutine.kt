package app.article

import app.player.PlayerFragment
import model.VideoItem
import com.gardenor.food.article.full.ArticleActivity

/**
 * Plays a video clicked in the article.
 *
 * Body:
 * 1. If the target [videoItem] is already active in the player:
 *    - If the player is not currently playing, resume it. Otherwise nothing.
 * 2. Otherwise:
 *    - Reset `videoViewModel.playbackStarted` to `false`.
 *    - Start the item in the player, with `false` as the second argument.
 */
internal class PlayVideoCoroutine(
    private val player: PlayerFragment,
    private val videoItem: VideoItem,
    private val activity: ArticleActivity,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val curr = player.currentVideo
        // This uses equals, so an item equal to the current one resumes playback instead of
        // restarting it.
        if (curr == videoItem) {
            if (!player.playerInterface.isPlaying()) {
                player.playerInterface.play()
            }
        } else {
            // Cleared before playVideo so the flag describes the new item, not the previous one.
            activity.videoViewModel.playbackStarted.value = false
            player.playVideo(videoItem, false)
        }
    }
}

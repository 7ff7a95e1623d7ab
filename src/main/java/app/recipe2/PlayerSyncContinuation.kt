/*
 * Brings the player fragment in line with the requested video. Playback resumes when the request
 * matches the loaded video, or when none is requested but one is loaded. Otherwise the activity's
 * video flag is cleared before playVideo starts the new item.
 */
package app.recipe2

import app.player3.AbstractPlayerFragment
import app.video.VideoItem
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

class PlayerSyncContinuation(
        private val player: AbstractPlayerFragment,
        private val video: VideoItem?,
        private val activity: BaseRecipeDisplayActivity
) {
    // Resumes the current video, or switches the player to the requested one
    fun sync() {
        when {
            (video == null && player.currentVideo != null) || (video != null && player.currentVideo == video) ->
                if (player.playerInterface.isPlaying.not()) player.playerInterface.play()
            else -> video?.let {
                activity.viewModel.videoFlag.value = false
                player.playVideo(it, false)
            }
        }
    }
}

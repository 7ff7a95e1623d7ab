/*
 * Forwards a video to playerViewModel's listener and emits its tracking media item, either
 * immediately when viewModel's player is ready or deferred as a lazy job on viewModel's
 * pendingPlayerActions.
 */
package app.recipe2

import com.gardenor.food.model.Video
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

suspend fun CoroutineScope.playVideoWhenReady(viewModel: BaseRecipeDisplayViewModel, video: Video.Playback?, playerViewModel: BaseRecipeDisplayViewModel, videoInfo: VideoInfo?) {
    if (viewModel.playerReady.get()) {
        // A null video skips the listener call, but the tracking emit below still runs, and it
        // emits null when videoInfo is null.
        video?.let {
            playerViewModel.playerEventsListener.onVideo(it)
        }
        playerViewModel.trackingEvents.emit(videoInfo?.toMediaItem())
    } else {
        // Queued until the player is ready
        viewModel.pendingPlayerActions.addLast(async(start = CoroutineStart.LAZY) {
            video?.let {
                playerViewModel.playerEventsListener.onVideo(it)
            }
            playerViewModel.trackingEvents.emit(videoInfo?.toMediaItem())
        })
    }
}

/*
 * Waits until the model is ready for this video, then gives the chosen source to the player and
 * emits the video as a media item.
 */
package article.video.player

import com.gardenor.food.article.full.video.ArticleVideoViewModel
import com.gardenor.food.model.Video
import com.gardenor.food.model.VideoInfo
import coroutines.util.awaitFirst
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal suspend fun playVideo(
    model: ArticleVideoViewModel,
    videoInfo: VideoInfo,
    videoSource: Video.VideoSource,
) {
    // first() suspends until the model reports this video's type; if that flow completes without
    // one, it throws.
    model.videoType.filter { it == videoInfo.video.type }.first()
    awaitFirst(model.loading)
    model.player.onSourceSelected(videoSource)
    model.playerEvents.emit(videoInfo.toMediaItem())
}

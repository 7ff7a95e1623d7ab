package app.article

import androidx.lifecycle.viewModelScope
import article.video.player.playVideo
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.model.VideoInfo
import kotlinx.coroutines.launch

/**
 * Starts playback of the given video in the activity's video view model,
 * cancelling the previously launched job first.
 */
internal class VideoPlaybackLauncher(private val activity: ArticleActivity) : (VideoInfo) -> Unit {
    override fun invoke(videoInfo: VideoInfo) {
        val model = activity.videoViewModel
        // Cancelling the stored job first means only the latest request keeps going, and a quick
        // second tap replaces the first.
        model.scopeJob?.cancel()
        model.scopeJob = model.viewModelScope.launch {
            playVideo(model, videoInfo, videoInfo.video)
        }
    }
}

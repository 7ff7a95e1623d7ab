package app.article

import androidx.lifecycle.viewModelScope
import article.video.player.setPlayerMode
import com.gardenor.food.article.full.ArticleActivity
import kotlinx.coroutines.launch

/**
 * Hands the given value to [setPlayerMode] in the
 * video view model's scope.
 */
internal class VideoUrlHandler(
    private val activity: ArticleActivity,
) : (String) -> Unit {
    override fun invoke(url: String) {
        val model = activity.videoViewModel
        // The mode change runs in viewModelScope, so it outlives this call but stops when the view
        // model is cleared.
        model.viewModelScope.launch { setPlayerMode(model, url) }
    }
}

/*
 * Waits on the model's loading, then emits the player mode string as a tracking event.
 */
package article.video.player

import com.gardenor.food.article.full.video.ArticleVideoViewModel
import coroutines.util.awaitFirst

internal suspend fun setPlayerMode(
    model: ArticleVideoViewModel,
    playerMode: String,
) {
    awaitFirst(model.loading)
    model.trackingEvents.emit(playerMode)
}

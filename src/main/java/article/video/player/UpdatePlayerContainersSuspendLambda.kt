/*
 * Waits on the model's loading, then sends a pause event through emitSuspend.
 */
package article.video.player

import app.coroutines.emitSuspend
import com.gardenor.food.article.full.video.ArticleVideoViewModel
import coroutines.util.awaitFirst

internal suspend fun updatePlayerContainers(
    model: ArticleVideoViewModel,
) {
    awaitFirst(model.loading)
    model.pauseEvents.emitSuspend()
}

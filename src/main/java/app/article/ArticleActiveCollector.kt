package app.article

import com.gardenor.food.article.full.ArticleViewModel
import kotlinx.coroutines.flow.firstOrNull

/**
 * Second step of `ArticleViewModel.setActive`.
 *
 * Takes the first value of `firstVideoFlow`; if there is one and
 * `activeId` is not `"hidden"`, emits it through `videoFlow`.
 */
class ArticleActiveCollector(
    private val model: ArticleViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only the first value is used and later emissions are ignored; an empty flow emits
        // nothing.
        val videoInfo = model.firstVideoFlow.firstOrNull()
        if (videoInfo != null && model.activeId != "hidden") {
            model.videoFlow.emit(videoInfo)
        }
    }
}

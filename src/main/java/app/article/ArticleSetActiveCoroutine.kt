package app.article

import com.gardenor.food.article.full.ArticleViewModel

/**
 * First step of `ArticleViewModel.setActive`.
 *
 * Body:
 *   1. If `activeId` is non-null → emit it through `activeIdFlow`.
 *      Otherwise nothing happens here.
 *   2. Always calls `ArticleViewModel.loadActive(model)`.
 */
internal class ArticleSetActiveCoroutine(private val model: ArticleViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        val activeId = model.activeId
        if (activeId != null) {
            model.activeIdFlow.emit(activeId)
        }
        // Runs even when activeId is null, so loading never waits on an id being emitted.
        ArticleViewModel.loadActive(model)
    }
}

/*
 * Adapts an upstream flow of pages into a flow of sorted category lists. Each collect call
 * subscribes to upstream again, and CategoryListCollector maps every emitted page.
 */
package app.articles2

import app.article2.ReadOnlyInstantList
import app.articles2.requests.RequestPageData
import com.gardenor.food.model.SearchCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryListFlow(
        val upstream: Flow<RequestPageData?>,
) : Flow<ReadOnlyInstantList<SearchCategory>?> {

    override suspend fun collect(collector: FlowCollector<ReadOnlyInstantList<SearchCategory>?>) {
        upstream.collect(CategoryListCollector(collector))
    }
}

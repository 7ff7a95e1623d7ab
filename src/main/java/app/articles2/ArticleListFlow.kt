/*
 * Turns a flow of nullable article list responses into a flow of read-only, timestamped article
 * lists. collect wraps the downstream collector and passes it each source value, so every upstream
 * emission gives one downstream emission in the same order.
 */
package app.articles2

import app.article2.ReadOnlyInstantList
import wq.ArticleListResponse
import com.gardenor.food.model.LightArticle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleListFlow(val source: Flow<ArticleListResponse?>) : Flow<ReadOnlyInstantList<LightArticle>?> {

    override suspend fun collect(collector: FlowCollector<ReadOnlyInstantList<LightArticle>?>) {
        val coll = ArticleListCollector(collector)
        source.collect(coll)
    }

    class ArticleListCollector(private val collector: FlowCollector<ReadOnlyInstantList<LightArticle>?>) : FlowCollector<ArticleListResponse?> {

        override suspend fun emit(value: ArticleListResponse?) {
            val list = value?.list
            // Both the response and its list must be non-null. If either is null, the collector
            // emits null rather than an empty list.
            val readOnly = if (value!=null && list!=null) {
                // Sorting happens before mapping, so PageOrderComparator, built from the whole
                // response, compares the original elements.
                val ordered = list
                    .sortedWith(PageOrderComparator<LightArticle>(value))
                    .map {
                        it.toLightArticle()
                    }
                ReadOnlyInstantList<LightArticle>(ordered, value.page.savedTimestamp)
            }else{
                null
            }
            collector.emit(readOnly)
        }

    }

}

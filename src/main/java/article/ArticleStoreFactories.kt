package article

import android.content.Context
import app.article2.ArticleVideoInfo
import app.article2.ReadOnlyInstantList
import app.articles2.ArticleDao
import app.articles2.RequestPageDao
import app.network.ArticleApi
import app.network.SearchApi
import app.network.TrendsApi
import app.store.PagedStore
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.gardenor.food.model.Article
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import com.gardenor.food.search.SearchKeyMapper
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RelatedArticlesKey
import common.NoKey
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull

/** The full articles by id, kept in memory once fetched. */
object ArticleStoreFactory {
    @JvmStatic
    fun create(context: Context, api: ArticleApi): Store<Long, Article> =
        StoreBuilder.from(Fetcher.of { id: Long -> api.getArticle(id) }).scope(GlobalScope).build()
}

/** The video of an article by the article's id: its title, media source and video, read through the article store. */
object ArticleVideoInfoStoreFactory {
    @JvmStatic
    fun create(articleStore: Store<Long, Article>): Store<Long, ArticleVideoInfo> =
        StoreBuilder.from(Fetcher.of { id: Long -> ArticleVideoInfo(articleStore.get(id)) }).scope(GlobalScope).build()
}

/** The articles related to an article, page by page. */
object RelatedArticlesStoreFactory {
    @JvmStatic
    fun create(context: Context, api: ArticleApi): PagedStore<RelatedArticlesKey, LightArticle> =
        PagedStore.of { key: RelatedArticlesKey -> api.getRelatedArticles(key.articleId, key.page) }
}

/** The articles kept in the article cache, by id: an article read once is shown from there, also offline. */
object ArticleContentStoreFactory {
    @JvmStatic
    fun create(context: Context, dao: ArticleDao): Store<Long, Article> =
        StoreBuilder.from(Fetcher.ofFlow { id: Long -> dao.getArticle(id).filterNotNull() }).scope(GlobalScope).build()
}

/**
 * A list of articles with one fixed content, kept in the article cache as the single page of key:
 * shown from there, also offline, until it is fetched again.
 */
private fun fixedArticlesStore(
    key: FixedDataRequestKey,
    dao: ArticleDao,
    requestDao: RequestPageDao,
    fetch: suspend () -> ResultPage<LightArticle>,
): Store<NoKey, ReadOnlyInstantList<LightArticle>> = StoreBuilder.from(
    Fetcher.of { _: NoKey -> fetch() },
    SourceOfTruth.of(
        reader = { _: NoKey -> dao.observeArticles(key) },
        writer = { _: NoKey, page: ResultPage<LightArticle> -> dao.saveRequestPage(key, page) },
        delete = { _: NoKey -> requestDao.deleteByKey(key.requestType, key.key) },
        deleteAll = { requestDao.deleteByType(key.requestType) },
    ),
).scope(GlobalScope).build()

/** The latest articles: the first page of the article search by date. */
object LastArticlesStoreFactory {
    @JvmStatic
    fun create(api: SearchApi, dao: ArticleDao, requestDao: RequestPageDao): Store<NoKey, ReadOnlyInstantList<LightArticle>> {
        val key = FixedDataRequestKey("lastArticles", pageNumber = 1)
        return fixedArticlesStore(key, dao, requestDao) {
            api.searchArticles(SearchKeyMapper.build(SearchParam.Sort("date")), true, key.pageNumber, key.pageSize)
        }
    }
}

/** The editors' choice of articles (the trends). */
object EditorialArticlesStoreFactory {
    @JvmStatic
    fun create(context: Context, api: TrendsApi, dao: ArticleDao, requestDao: RequestPageDao): Store<NoKey, ReadOnlyInstantList<LightArticle>> {
        val key = FixedDataRequestKey("editorialArticles")
        return fixedArticlesStore(key, dao, requestDao) {
            val trends = api.getTrends()
            ResultPage(trends.items, trends.totalCount)
        }
    }
}

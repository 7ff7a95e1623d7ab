/*
 * Builds the stores for brand channels and their sections. The channel list has both a fetcher and
 * a source of truth. Fetched pages are written through the DAO, read back as a flow ordered by
 * each result's saved order, and cleared by request key. Articles and products are paged stores
 * over the API. A recipe page comes from a fetch function that takes the API and a key. Highlight
 * recipes are not fetched on their own; they are taken from the detailed-channel store.
 */
package daldalor

import app.article2.ReadOnlyInstantList
import app.articles2.DaldaLorDao
import app.articles2.RequestPageDao
import app.network.DaldaLorApi
import app.store.PagedStore
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.get
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.DaldaLorArticlesKey
import com.gardenor.food.store.DaldaLorHighlightRecipesKey
import com.gardenor.food.store.DaldaLorProductsKey
import com.gardenor.food.store.DaldaLorRecipesKey
import com.gardenor.food.store.FixedDataRequestKey
import common.NoKey
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.map

/**
 * The brand channels, kept in the channel cache in the order the server gives them: shown from
 * there, also offline, until they are fetched again.
 */
object BrandChannelsStoreFactory {
    @JvmStatic
    fun create(api: DaldaLorApi, dao: DaldaLorDao, requestDao: RequestPageDao): Store<NoKey, ReadOnlyInstantList<DaldaLor>> {
        // This fixed key ties the cached list to the request type and key that delete and
        // deleteAll remove from the request table.
        val key = FixedDataRequestKey("brandChannels")
        // The key is NoKey because there is a single channel list. When no page is stored, the
        // reader emits null.
        return StoreBuilder.from(
            Fetcher.of { _: NoKey -> api.getBrandChannels() },
            SourceOfTruth.of(
                reader = { _: NoKey ->
                    dao.observeBrandChannels().map { stored ->
                        stored?.let { page ->
                            val order = page.orders.associate { it.resultId to it.order }
                            // A channel missing from orders gets a null order, and sortedBy places
                            // nulls first. For example, orders {7→1, 3→0} turn channels [7, 3]
                            // into [3, 7]. The list also carries the page's saved timestamp.
                            ReadOnlyInstantList(page.channels.sortedBy { order[it.id] }, page.page.savedTimestamp)
                        }
                    }
                },
                writer = { _: NoKey, page: ResultPage<DaldaLor> -> dao.insertBrandChannels(page) },
                delete = { _: NoKey -> requestDao.deleteByKey(key.requestType, key.key) },
                deleteAll = { requestDao.deleteByType(key.requestType) },
            ),
        ).scope(GlobalScope).build()
    }
}

/** The articles of a brand channel's section, page by page. */
object DaldaLorArticlesStoreFactory {
    /**
     * Each page asks the API for ten articles of the key's channel, section and page number.
     */
    @JvmStatic
    fun create(context: android.content.Context, api: DaldaLorApi, dao: app.articles2.ArticleDao, requestDao: RequestPageDao): PagedStore<DaldaLorArticlesKey, LightArticle> =
        PagedStore.of { key: DaldaLorArticlesKey -> api.getDaldaLorArticles(key.channelId, key.sectionId, key.page, 10) }
}

/** The products of a brand channel's section, page by page. */
object DaldaLorProductsStoreFactory {
    /**
     * Unlike the article pages, the page size here comes from the key's limit.
     */
    @JvmStatic
    fun create(api: DaldaLorApi): PagedStore<DaldaLorProductsKey, Product> =
        PagedStore.of { key: DaldaLorProductsKey -> api.getDaldaLorProducts(key.channelId, key.sectionId, key.page, key.limit) }
}

/** A page of the recipes of one category of a brand channel. */
class DaldaLorRecipesFetch : suspend (DaldaLorApi, DaldaLorRecipesKey) -> ResultPage<LightRecipe> {
    /**
     * The category id is sent in its string form; page and limit pass through unchanged.
     */
    override suspend fun invoke(api: DaldaLorApi, key: DaldaLorRecipesKey): ResultPage<LightRecipe> =
        api.getDaldaLorRecipes(key.channelId, key.categoryId.toString(), key.page, key.limit)
}

/** The recipes of a brand channel's highlight sections, read from the channel's store. */
class HighlightRecipesStore(channelStore: Store<Long, DetailedDaldaLor>) :
    Store<DaldaLorHighlightRecipesKey, List<LightRecipe>> by StoreBuilder.from(
        Fetcher.of { key: DaldaLorHighlightRecipesKey ->
            channelStore.get(key.channelId).sections
                .filterIsInstance<DaldaLorSection.Highlight>()
                .flatMap { it.items }
                .filterIsInstance<LightRecipe>()
        },
    ).scope(GlobalScope).build()

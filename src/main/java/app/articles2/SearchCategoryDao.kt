package app.articles2

import app.articles2.requests.RequestPageData
import app.articles2.requests.SearchCategoryListCrossRef
import com.gardenor.food.db.Database
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.store.FixedDataRequestKey
import com.google.common.collect.Multimap
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import wq.DaldaLorListCrossRef
import wq.RequestPage
import wq.RequestPageOrder

/**
 * The cached page of search categories (type `searchCategories`): categories of search terms
 * (`SearchTermsCategory`) and brand channels, in their order. SearchDao is its Room implementation.
 */
abstract class SearchCategoryDao(database: Database) {

    val requestDao = database.requestDao()
    val channelDao = database.productDao()

    /** The id of the stored category with this title, icon and terms, or null. */
    abstract suspend fun findTermsCategoryId(title: String?, iconId: Long?, iconUrl: String?, terms: Multimap<String, String>): Long?

    abstract fun observeSearchCategories(): Flow<RequestPageData?>

    /** Returns the id the category was given. */
    abstract suspend fun insertTermsCategory(category: SearchTermsCategory): Long

    abstract suspend fun updateTermsCategory(matchingCategory: SearchTermsCategory)

    abstract suspend fun replaceCategoryCrossRefs(categoryCache: List<SearchCategoryListCrossRef>)

    /**
     * Stores each category (in a transaction) under the id of the same stored category, if there
     * is one, or a new id; returns the ids in order.
     */
    open suspend fun insertTermsCategories(newItems: List<SearchTermsCategory>): LongArray = saveCategories(this, newItems)

    /** Stores the page of search categories in place of its earlier copy (in a transaction). */
    open suspend fun saveSearchCategories(page: ResultPage<SearchCategory>) {
        val now = Instant.now()
        val channels = page.items.filterIsInstance<DaldaLor>()
        channelDao.insertChannelRecords(channels.map { it.copy(savedTimestamp = now) })
        val categories = page.items.filterIsInstance<SearchTermsCategory>()
        val categoryIds = insertTermsCategories(categories.map { it.copy(savedTimestamp = now) })
        val requestPage = RequestPage(FixedDataRequestKey("searchCategories"), page.totalCount)
        requestDao.insertRequestPage(requestPage)
        replaceCategoryCrossRefs(categoryIds.map { SearchCategoryListCrossRef(requestPage.pageId, it) })
        channelDao.insertDaldaLorSummaries(channels.map { DaldaLorListCrossRef(requestPage.pageId, it.id) })
        // Categories and channels keep their places in the page, each order row typed by its table.
        val idOf = categories.zip(categoryIds.toList()).toMap()
        requestDao.insertPageOrders(ArrayList(page.items.mapIndexedNotNull { index, item ->
            when (item) {
                is SearchTermsCategory -> RequestPageOrder(requestPage.pageId, idOf.getValue(item), index, "searchCategory")
                is DaldaLor -> RequestPageOrder(requestPage.pageId, item.id, index, "daldaLor")
                else -> null
            }
        }))
    }

    companion object {
        /** The body of insertTermsCategories, which SearchDao runs through ArticleOrListCall. */
        @JvmStatic
        suspend fun saveCategories(dao: SearchCategoryDao, newItems: List<SearchTermsCategory>): LongArray =
            newItems.map { category ->
                val id = dao.findTermsCategoryId(category.title, category.icon?.id, category.icon?.url, category.terms)
                if (id != null) {
                    dao.updateTermsCategory(category.copy(id = id))
                    id
                } else {
                    dao.insertTermsCategory(category)
                }
            }.toLongArray()
    }
}

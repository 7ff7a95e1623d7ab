/*
 * Saves pages of DaldaLor channels, detailed channels with their sections, and product pages, and
 * exposes flows that observe them. Each open insert method writes the item rows first through
 * abstract inserts. It then records a RequestPage, cross-reference rows that link the page to each
 * item, and RequestPageOrder rows that keep each item's position. A detailed channel becomes one
 * wq.DaldaLorSection row per section, with a numeric type from 1 to 4. The id that insertSection
 * returns for that row links its child rows.
 */
package app.articles2

import com.gardenor.food.db.Database
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RequestKey
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import wq.DaldaLorListCrossRef
import wq.DaldaLorProductEntry
import wq.DaldaLorRecipeCategoryEntry
import wq.DetailedDaldaLorWithRecipes
import wq.HighlightDocumentEntry
import wq.HighlightRecipeEntry
import wq.HighlightRecipeRef
import wq.LightRecipeWithUser
import wq.ProductListCrossRef
import wq.RequestPage
import wq.RequestPageOrder
import wq.RequestPageWithChannels
import wq.RequestPageWithProducts

/**
 * Request pages and page orders are stored through sectionDao (database.requestDao); highlight
 * recipe rows go through channelDao (database.recipeDao).
 */
abstract class DaldaLorDao(database: Database) {

    val sectionDao = database.requestDao()
    val channelDao = database.recipeDao()

    abstract fun observeBrandChannels(): Flow<RequestPageWithChannels?>

    abstract fun observeSections(channelId: Long): Flow<DetailedDaldaLorWithRecipes?>

    /**
     * Every item gets the same savedTimestamp from a single Instant.now(), so a page saved
     * together carries one save time.
     */
    open suspend fun insertBrandChannels(page: ResultPage<DaldaLor>) {
        val now = Instant.now()
        val records = page.items.map { item -> item.copy(savedTimestamp = now) }

        insertChannelRecords(records)

        // Every call uses this same fixed key, so every brand channel page shares one request key.
        val BRAND_CHANNELS = "brandChannels"
        val requestPage =
            RequestPage(FixedDataRequestKey(BRAND_CHANNELS))

        sectionDao.insertRequestPage(requestPage)

        // The links use the pageId held by the in-memory RequestPage, not anything returned by
        // insertRequestPage. They take ids from page.items, which match the stamped records
        // because copy only changes savedTimestamp.
        val crossRefRecords = page.items.map { record ->
            DaldaLorListCrossRef(requestPage.pageId, record.id)
        }
        insertDaldaLorSummaries(crossRefRecords)

        // The order is the item's position in the page, so the first item gets 0 and the third
        // gets 2.
        val daldaLorOrderRecords = page.items.mapIndexed { index, record ->
            RequestPageOrder(requestPage.pageId, record.id, index)
        }
        sectionDao.insertPageOrders(ArrayList(daldaLorOrderRecords))
    }

    abstract suspend fun insertDaldaLorSummaries(crossRefRecords: List<DaldaLorListCrossRef>)

    abstract suspend fun insertChannelRecords(records: List<DaldaLor>)

    abstract fun observePages(
        pageNumber: Int,
        type: String?,
        key: String?
    ): Flow<RequestPageWithProducts?>

    /**
     * The channel row is written before any section row that refers to channel.id. Sections
     * matching none of the four branches fall to else and store nothing.
     */
    open suspend fun insertDetailedDaldaLor(channel: DetailedDaldaLor) {
        channel.insertDetailedChannel()
        channel.sections.forEach { section ->
            when (section) {
                is DaldaLorSection.Highlight -> {
                    // No sectionId is passed for a highlight, and the child rows below take
                    // whatever id insertSection returns.
                    val sectionId = wq.DaldaLorSection(
                        type = 1, // highlight
                        channelId = channel.id
                    ).insertSection()
                    // The index counts every highlight item, documents and recipes alike
                    val highlightIndexed = section.items.withIndex()
                    // For example, items [Document, LightRecipe, Document] give documents with
                    // orders 0 and 2 and a recipe with order 1. The two tables together then
                    // restore the original sequence. An item of any other type is dropped but
                    // still uses up an index.
                    val documents = highlightIndexed.mapNotNull { (index, item) ->
                        (item as? Document)?.let {
                            HighlightDocumentEntry(channelId = channel.id, sectionId = sectionId, document = it, order = index)
                        }
                    }
                    insertHighlightContents(documents)
                    val recipes = highlightIndexed.mapNotNull { (index, item) ->
                        (item as? LightRecipe)?.let {
                            HighlightRecipeEntry(HighlightRecipeRef(channel.id, sectionId, it.id, index), LightRecipeWithUser(it, it.author, null))
                        }
                    }
                    insertHighlightRecipes(recipes)
                }

                is DaldaLorSection.Recipes -> {
                    // A recipes section keeps section.sectionId, and its category rows use the id
                    // returned by insertSection.
                    val sectionId = wq.DaldaLorSection(
                        sectionId = section.sectionId,
                        type = 2, // recipes
                        channelId = channel.id
                    ).insertSection()
                    // The lambda value named recipes holds one category, and its order is its
                    // position in section.categories.
                    val recipeCategories = section.categories.withIndex().map { (index, recipes) ->
                        DaldaLorRecipeCategoryEntry(
                            channelId = channel.id,
                            sectionId = sectionId,
                            category = recipes,
                            order = index
                        )
                    }
                    recipeCategories.insertCategories()
                }

                is DaldaLorSection.Articles -> {
                    // Articles and products store only the section row with its total count. The
                    // returned id is ignored because no child rows follow.
                    wq.DaldaLorSection(
                        sectionId = section.articleId,
                        type = 3, // articles
                        channelId = channel.id,
                        total = section.totalCount,
                    ).insertSection()
                }

                is DaldaLorSection.Products -> {
                    wq.DaldaLorSection(
                        sectionId = section.productId,
                        type = 4, // products
                        channelId = channel.id,
                        total = section.totalCount,
                    ).insertSection()
                }

                else -> {}
            }
        }
    }

    abstract suspend fun insertHighlightContents(contents: List<HighlightDocumentEntry>)

    /**
     * Recipe rows are written before the references to them. mapNotNull skips entries whose recipe
     * or nested recipe is null, but the refs of those entries are still inserted.
     */
    open suspend fun insertHighlightRecipes(recipes: List<HighlightRecipeEntry>) {
        channelDao.insertRecipes(recipes.mapNotNull { it.recipe?.recipe })
        recipes.map { it.ref }.insertRecipeEntries()
    }

    abstract suspend fun List<HighlightRecipeRef>.insertRecipeEntries()

    abstract suspend fun wq.DaldaLorSection.insertSection(): Long

    abstract suspend fun List<DaldaLorRecipeCategoryEntry>.insertCategories()

    /**
     * Products are inserted first because their generated ids are needed for the cross-reference
     * and order rows.
     */
    open suspend fun insertProductPage(requestKey: RequestKey, page: ResultPage<Product>) {
        val now = Instant.now()
        val productEntries = page.items.map { DaldaLorProductEntry(0L, it, now) }
        // Ids come back in the order of the page items
        val productIds = productEntries.insertProducts()
        val requestPage = RequestPage(requestKey)

        // Each index reads productIds[index], so an id array shorter than page.items throws an
        // out-of-bounds exception before any page row is written.
        val productIndices = page.items.indices
        val crossRefRecords = productIndices.map { index ->
            ProductListCrossRef(requestPage.pageId, productIds[index])
        }

        val pageOrderRecords = productIndices.map { index ->
            RequestPageOrder(requestPage.pageId, productIds[index], index)
        }

        // The page row is written only after the links are built, and the links still use the
        // in-memory pageId. The write order is page, then cross-refs, then orders.
        sectionDao.insertRequestPage(requestPage)
        crossRefRecords.insertProductCrossRefs()
        sectionDao.insertPageOrders(ArrayList(pageOrderRecords))
    }

    abstract suspend fun List<DaldaLorProductEntry>.insertProducts(): LongArray

    abstract suspend fun List<ProductListCrossRef>.insertProductCrossRefs()

    abstract suspend fun DetailedDaldaLor.insertDetailedChannel()

    abstract suspend fun deleteChannel(channelId: Long)

    abstract suspend fun clearAll()

}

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
import entity.BrandChannelEntry
import entity.BrandChannelListCrossRef
import entity.BrandChannelProductEntry
import entity.BrandChannelRecipeCategoryEntry
import entity.BrandChannelRecipeEntry
import entity.BrandChannelSection2
import entity.DetailedBrandChannelWithRecipes
import entity.HighlightDocumentEntry
import entity.HighlightRecipeEntry
import entity.ProductListCrossRef
import entity.RequestPage
import entity.RequestPageOrder
import entity.RequestPageWithItems
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * Request pages and page orders are stored through sectionDao (database.tagDao); highlight recipe
 * rows go through channelDao (database.menuDao).
 */
abstract class DaldaLorDao(database: Database) {

    val sectionDao = database.tagDao
    val channelDao = database.menuDao

    abstract fun observeBrandChannels(): Flow<RequestPageWithItems>

    abstract fun observeSections(channelId: Long): Flow<DetailedBrandChannelWithRecipes?>

    /**
     * Writes run in this order: channel rows, then the request page, then the cross refs and
     * orders that point at requestPage.pageId. An empty page still stores a request page, with no
     * cross refs or orders.
     */
    open suspend fun insertBrandChannels(page: ResultPage<DaldaLor>) {
        val now = Instant.now()
        val records = page.items.map { item -> DaldaLor.toRecord(item, now) }

        insertChannelRecords(records)

        // Every brand-channel list is stored under this one fixed key.
        val BRAND_CHANNELS = "brandChannels"
        val requestPage =
            RequestPage(FixedDataRequestKey(BRAND_CHANNELS))

        sectionDao.insertRequestPage(requestPage)

        // pageId is read from the RequestPage object, not from the insert call.
        val crossRefRecords = page.items.map { record ->
            BrandChannelListCrossRef(requestPage.pageId, record.daldaLorId)
        }
        insertDaldaLorSummaries(crossRefRecords)

        // A channel's position in the page becomes its stored order: items [A, B, C] get 0, 1 and
        // 2.
        val daldaLorOrderRecords = page.items.mapIndexed { index, record ->
            RequestPageOrder(requestPage.pageId, record.daldaLorId, index)
        }
        sectionDao.insertPageOrders(daldaLorOrderRecords)
    }

    abstract suspend fun insertDaldaLorSummaries(crossRefRecords: List<BrandChannelListCrossRef>)

    abstract suspend fun insertChannelRecords(records: List<BrandChannelEntry>)

    abstract fun observePages(
        requestTypeIndex: Int,
        requestType: String?,
        params: String?
    ): Flow<RequestPageWithItems?>

    /**
     * Each section row is inserted first, because insertSection returns the id its child rows
     * need. Type codes are 1 for highlight, 2 for recipes, 3 for articles and 4 for products. Any
     * other section kind is not stored.
     */
    open suspend fun insertDetailedDaldaLor(channel: DetailedDaldaLor) {
        channel.insertDetailedChannel()
        channel.sections.forEach { section ->
            when (section) {
                is DaldaLorSection.Highlight -> {
                    val sectionId = BrandChannelSection2(
                        type = 1, // highlight
                        channelId = channel.entityId
                    ).insertSection()
                    // The index counts every highlight item, documents and recipes alike
                    val highlightIndexed = section.items.withIndex()
                    // For items [Doc, Recipe, Doc], the documents get indices 0 and 2 and the
                    // recipe gets 1, so the mixed order can be rebuilt by index. An item that is
                    // neither type is dropped but still uses up an index.
                    val documents = highlightIndexed.mapNotNull { (index, item) ->
                        (item as? Document)?.let {
                            HighlightDocumentEntry(channelId = channel.entityId, sectionId = sectionId, document = it, index = index)
                        }
                    }
                    insertHighlightContents(documents)
                    val recipes = highlightIndexed.mapNotNull { (index, item) ->
                        (item as? LightRecipe)?.let {
                            HighlightRecipeEntry(channelId = channel.entityId, sectionId = sectionId, recipe = it, index = index)
                        }
                    }
                    insertHighlightRecipes(recipes)
                }

                is DaldaLorSection.Recipes -> {
                    // Highlight sections carry no originalId; the other three section kinds keep
                    // the id from the model.
                    val sectionId = BrandChannelSection2(
                        originalId = section.sectionId,
                        type = 2, // recipes
                        channelId = channel.entityId
                    ).insertSection()
                    // The index is the category's position within its section.
                    val recipeCategories = section.categories.withIndex().map { (index, recipes) ->
                        BrandChannelRecipeCategoryEntry(
                            channelId = channel.entityId,
                            sectionId = sectionId,
                            category = recipes,
                            index = index
                        )
                    }
                    recipeCategories.insertCategories()
                }

                is DaldaLorSection.Articles -> {
                    BrandChannelSection2(
                        originalId = section.articleId,
                        type = 3, // articles
                        channelId = channel.entityId,
                        totalCount = section.totalCount,
                    ).insertSection()
                }

                is DaldaLorSection.Products -> {
                    BrandChannelSection2(
                        originalId = section.productId,
                        type = 4, // products
                        channelId = channel.entityId,
                        totalCount = section.totalCount,
                    ).insertSection()
                }

                else -> {}
            }
        }
    }

    abstract suspend fun insertHighlightContents(contents: List<HighlightDocumentEntry>)

    open suspend fun insertHighlightRecipes(recipes: List<HighlightRecipeEntry>) {
        // Recipe rows are written before the entries that link them to the channel.
        channelDao.insertRecipes(recipes.map { it.recipe })
        recipes.map { it.recipeEntry }.insertRecipeEntries()
    }

    abstract suspend fun List<BrandChannelRecipeEntry>.insertRecipeEntries()

    abstract suspend fun BrandChannelSection2.insertSection(): Long

    abstract suspend fun List<BrandChannelRecipeCategoryEntry>.insertCategories()

    /**
     * productIds[index] must exist for every page index. If insertProducts returns fewer ids than
     * there are items, this throws before the request page is written.
     */
    open suspend fun insertProductPage(requestKey: RequestKey, page: ResultPage<Product>) {
        val now = Instant.now()
        val productEntries = page.items.map { BrandChannelProductEntry(0L, it, now) }
        // Ids come back in the order of the page items
        val productIds = productEntries.insertProducts()
        val requestPage = RequestPage(requestKey)

        // A product's position in the page becomes its stored order, so the same index picks both
        // the item and its id.
        val productIndices = page.items.indices
        val crossRefRecords = productIndices.map { index ->
            ProductListCrossRef(requestPage.pageId, productIds[index])
        }

        val pageOrderRecords = productIndices.map { index ->
            RequestPageOrder(requestPage.pageId, productIds[index], index)
        }

        // The request page is inserted before the cross refs and orders that reference its pageId.
        sectionDao.insertRequestPage(requestPage)
        crossRefRecords.insertProductCrossRefs()
        sectionDao.insertPageOrders(pageOrderRecords)
    }

    abstract suspend fun List<BrandChannelProductEntry>.insertProducts(): LongArray

    abstract suspend fun List<ProductListCrossRef>.insertProductCrossRefs()

    abstract suspend fun DetailedDaldaLor.insertDetailedChannel()

    abstract suspend fun deleteChannel(channelId: Long)

    abstract suspend fun clearAll()

}

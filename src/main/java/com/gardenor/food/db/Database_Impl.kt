/*
 * Room's implementation of Database. createOpenHelper wires a RoomOpenHelper to the inner
 * Delegate. The Delegate creates or drops the schema, turns on foreign keys at each open, and
 * checks a migrated schema against a scratch copy built by the same createAllTables.
 * createInvalidationTracker lists the tables and the one view that observers can watch, and
 * clearAllTables empties every table in one transaction. Each DAO getter builds its implementation
 * on its first call under a lock on the database, then returns the cached one.
 */
package com.gardenor.food.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.article2.AdviceConverter
import app.articles2.ArticleDao
import app.articles2.ArticleDaoImpl
import app.articles2.PageDao
import app.articles2.PageDaoImpl
import app.articles2.TagDao
import app.articles2.TagRepository
import app.articles2.RequestPageDao
import app.articles2.RequestPageDaoImpl
import app.articles2.EventTracker
import app.articles2.TaggingDao
import app.articles2.DaldaLorDao
import app.articles2.RecipeDaoImpl
import app.articles2.RecipeRepository
import app.articles2.SearchCategoryDao
import app.articles2.SearchDao
import app.articles2.FavoriteDaoImpl
import favorite.FavoriteDao
import vq.DaldaLorDaoImpl

/**
 * The implementation Room generates for Database: the schema of version 50 (every table the DAOs,
 * their statements and the migrations name) and the DAOs, each made once on first use.
 */
class Database_Impl : Database() {

    @Volatile
    private var _requestPageDao: RequestPageDao? = null

    @Volatile
    private var _taggingDao: EventTracker? = null

    @Volatile
    private var _recipeDao: RecipeRepository? = null

    @Volatile
    private var _daldaLorDao: DaldaLorDao? = null

    @Volatile
    private var _searchCategoryDao: SearchCategoryDao? = null
    /**
     * Filled and read only by favoriteDao, in the same create-once pattern as the other caches.
     */
    private var _favoriteDao: FavoriteDao? = null

    @Volatile
    private var _articleDao: ArticleDao? = null

    @Volatile
    private var _tagDao: TagRepository? = null

    @Volatile
    private var _pageDao: PageDao? = null

    /**
     * Set in createOpenHelper and read only by onValidateSchema, which builds its scratch database
     * with it. Reading it before createOpenHelper has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: android.content.Context

    /**
     * The context is stored first, because the Delegate's schema check needs it when
     * RoomOpenHelper asks for validation after a migration.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        context = config.context
        // RoomOpenHelper drives the Delegate. On open it compares the hash stored in
        // room_master_table with IDENTITY_HASH or LEGACY_HASH. It creates the tables on a new
        // file, and runs the migrations and then onValidateSchema when the stored version is lower
        // than VERSION.
        val openHelperCallback = RoomOpenHelper(config, Delegate(), IDENTITY_HASH, LEGACY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openHelperCallback)
            .build()
        // The helper is built by the factory from the configuration; a null name there gives an
        // in-memory database, which the scratch helper in onValidateSchema relies on.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * The Delegate carries VERSION, which RoomOpenHelper compares with the file's stored version
     * to choose between creation, migration and a plain open.
     */
    private inner class Delegate : RoomOpenHelper.Delegate(VERSION) {
        /**
         * Runs on an empty database, both for a new file and for the in-memory copy that
         * onValidateSchema compares against. Any change to a statement here therefore also changes
         * what a migrated database must match.
         */
        override fun createAllTables(db: SupportSQLiteDatabase) {
        // RequestPage rows are keyed by a text id, which the cross-ref and order tables below
        // point at. The index on type, key and pageNumber serves lookups by those three columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RequestPage` (`key` TEXT, `pageNumber` INTEGER NOT NULL, `type` TEXT, `totalCount` INTEGER NOT NULL, `filters` BLOB, `id` TEXT NOT NULL, `savedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RequestPage_type_key_pageNumber` ON `RequestPage` (`type`, `key`, `pageNumber`)")
        // The composite key lets a result appear at most once per request page: the pair (page a,
        // result 7) holds a single order. Deleting the page deletes its rows here once foreign
        // keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RequestPageOrder` (`requestPageId` TEXT NOT NULL, `resultId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`requestPageId`, `resultId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RequestPageOrder_requestPageId` ON `RequestPageOrder` (`requestPageId`)")
        // Columns prefixed with avatar hold the avatar's fields flattened into the user row. All
        // of them are nullable, so a user may have none.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `nickname` TEXT, `isBrand` INTEGER NOT NULL, `avatarid` INTEGER, `avatarurl` TEXT, `avatarlegend` TEXT, `avatarcredit` TEXT, `avatarwidth` INTEGER, `avatarheight` INTEGER, PRIMARY KEY(`id`))")
        // isSponsored declares DEFAULT 0, so an insert that leaves it out stores 0 instead of
        // failing NOT NULL. Recipe, LightArticle and Article declare the same default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LightRecipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `rateTotal` INTEGER NOT NULL, `rateCount` INTEGER NOT NULL, `cost` INTEGER, `difficulty` INTEGER, `totalTime` BLOB, `savedTimestamp` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeListCrossRef` (`requestPageId` TEXT NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `recipeId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeListCrossRef_recipeId` ON `RecipeListCrossRef` (`recipeId`)")
        // tags and ads are NOT NULL blobs, so every Recipe row must carry both, while cost,
        // difficulty and the flattened groups may stay NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Recipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `header` TEXT, `rateTotal` INTEGER NOT NULL, `rateCount` INTEGER NOT NULL, `commentsCount` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `advice` TEXT, `adviceAuthorId` INTEGER NOT NULL, `cost` INTEGER, `difficulty` INTEGER, `totalTime` BLOB, `tags` BLOB NOT NULL, `ads` BLOB NOT NULL, `date` TEXT, `isSponsored` INTEGER NOT NULL DEFAULT 0, `canChangePortion` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, `timeDetailscookingTime` BLOB, `timeDetailsfreezingTime` BLOB, `timeDetailsfridgeTime` BLOB, `timeDetailsinfuseTime` BLOB, `timeDetailspreparationTime` BLOB, `timeDetailsrestingTime` BLOB, `servingsingular` TEXT, `servingplural` TEXT, `servingquantity` INTEGER, `nutritionalcalories` REAL, `nutritionalproteins` REAL, `nutritionalcarbohydrates` REAL, `nutritionallipids` REAL, PRIMARY KEY(`id`))")
        // Steps, ingredient groups and equipment each point at Recipe with ON DELETE CASCADE, and
        // ingredients point at their group. Deleting recipe 7 removes its steps, groups and
        // equipment, and through each group its ingredients.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeStep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeStep_recipeId` ON `RecipeStep` (`recipeId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeIngredientGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `title` TEXT, `order` INTEGER NOT NULL, FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeIngredientGroup_recipeId` ON `RecipeIngredientGroup` (`recipeId`)")
        // quantity is a nullable REAL, so a fractional amount such as 0.5 is stored as is, and a
        // row may have no quantity at all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeIngredient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ingredientGroupId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `singular` TEXT, `plural` TEXT, `quantity` REAL, `raw` TEXT, `alternative` TEXT, `singularComplement` TEXT, `pluralComplement` TEXT, `brand` TEXT, `unitsingular` TEXT, `unitplural` TEXT, `unitabbreviation` TEXT, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, FOREIGN KEY(`ingredientGroupId`) REFERENCES `RecipeIngredientGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeIngredient_ingredientGroupId` ON `RecipeIngredient` (`ingredientGroupId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeEquipment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `label` TEXT NOT NULL, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeEquipment_recipeId` ON `RecipeEquipment` (`recipeId`)")
        // RecipePhoto has no foreign key. Photos are tied to a request page only through
        // RecipePhotoListCrossRef, whose cascade removes the link rows but leaves the photos
        // themselves.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipePhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order` INTEGER NOT NULL, `savedTimestamp` INTEGER, `realid` INTEGER, `realurl` TEXT NOT NULL, `reallegend` TEXT, `realcredit` TEXT, `realwidth` INTEGER, `realheight` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipePhotoListCrossRef` (`requestPageId` TEXT NOT NULL, `photoId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `photoId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // photoId is indexed but is not a foreign key, so a link row may name a photo id that no
        // RecipePhoto row holds.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipePhotoListCrossRef_photoId` ON `RecipePhotoListCrossRef` (`photoId`)")
        // RecipeRating, Favorite and SearchHistoryItem each keep one row per recipeId and
        // reference no other table, so their rows stay when recipe rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeRating` (`recipeId` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `tracked` INTEGER NOT NULL, `timestamp` INTEGER, PRIMARY KEY(`recipeId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`recipeId` INTEGER NOT NULL, `timestamp` INTEGER, `localOnly` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryItem` (`recipeId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchTermsCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `terms` BLOB NOT NULL, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER)")
        // Only the request page side cascades; categoryId is indexed for reverse lookups but
        // points at no table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchCategoryListCrossRef` (`requestPageId` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `categoryId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchCategoryListCrossRef_categoryId` ON `SearchCategoryListCrossRef` (`categoryId`)")
        // DaldaLor and DetailedDaldaLor have the same columns but are separate tables. Only
        // DetailedDaldaLor is the parent of the section, category and highlight tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLor` (`id` INTEGER NOT NULL, `title` TEXT, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, PRIMARY KEY(`id`))")
        // Links a request page to channels by channelId, which is indexed but references no table,
        // so the links go only when their request page does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorListCrossRef` (`requestPageId` TEXT NOT NULL, `channelId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `channelId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorListCrossRef_channelId` ON `DaldaLorListCrossRef` (`channelId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `DetailedDaldaLor` (`id` INTEGER NOT NULL, `title` TEXT, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, PRIMARY KEY(`id`))")
        // sectionId is a plain column here; the tables below reference this table's autoincrement
        // id, not sectionId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorSection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `total` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorSection_channelId` ON `DaldaLorSection` (`channelId`)")
        // Keyed by channel, section and category id, and removed by cascade when either the
        // channel row or the section row is deleted. Deleting a channel reaches these rows both
        // directly and through its sections.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorRecipeCategory` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `total` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `sectionId`, `id`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorRecipeCategory_sectionId` ON `DaldaLorRecipeCategory` (`sectionId`)")
        // Has the same double cascade as the categories. A recipe is listed once per channel and
        // section, and recipeId is not a foreign key, so the recipe row may be absent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HighlightRecipe` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `sectionId`, `recipeId`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightRecipe_sectionId` ON `HighlightRecipe` (`sectionId`)")
        // The document's own id is part of the key with channel and section, so one document can
        // be listed in several sections of a channel.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HighlightDocument` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `url` TEXT, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, PRIMARY KEY(`channelId`, `sectionId`, `id`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightDocument_sectionId` ON `HighlightDocument` (`sectionId`)")
        // Products are linked to pages only through ProductListCrossRef, so deleting a page
        // removes the links, not the products.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `savedTimestamp` INTEGER, `title` TEXT NOT NULL, `url` TEXT, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductListCrossRef` (`requestPageId` TEXT NOT NULL, `productId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `productId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ProductListCrossRef_productId` ON `ProductListCrossRef` (`productId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `LightArticle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT, `url` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `url` TEXT, `publicationDate` TEXT, `updateDate` TEXT, `header` TEXT, `content` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))")
        // innerrecipeId is NOT NULL and indexed but references no table. Parts cascade from
        // Article and their photos cascade from the part, so deleting an article removes both
        // levels.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DBArticlePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innertitle` TEXT, `innercontent` TEXT, `innercontentLength` INTEGER, `innerrecipeId` INTEGER NOT NULL, FOREIGN KEY(`articleId`) REFERENCES `Article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DBArticlePart_articleId` ON `DBArticlePart` (`articleId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DBArticlePart_innerrecipeId` ON `DBArticlePart` (`innerrecipeId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ArticlePartPhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articlePartId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innerid` INTEGER, `innerurl` TEXT NOT NULL, `innerlegend` TEXT, `innercredit` TEXT, `innerwidth` INTEGER, `innerheight` INTEGER, FOREIGN KEY(`articlePartId`) REFERENCES `DBArticlePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticlePartPhoto_articlePartId` ON `ArticlePartPhoto` (`articlePartId`)")
        // Every tag needs a slug and a title. Recipes and articles are attached through the two
        // cross-ref tables that follow, which cascade only from Tag and index both columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `TagRecipeCrossRef` (`tagId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`tagId`, `recipeId`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagRecipeCrossRef_tagId` ON `TagRecipeCrossRef` (`tagId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagRecipeCrossRef_recipeId` ON `TagRecipeCrossRef` (`recipeId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `TagArticleCrossRef` (`tagId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, PRIMARY KEY(`tagId`, `articleId`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagArticleCrossRef_tagId` ON `TagArticleCrossRef` (`tagId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagArticleCrossRef_articleId` ON `TagArticleCrossRef` (`articleId`)")
        // type is part of the key, so under one tag the same itemId can hold one order for each
        // distinct type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TagContentOrder` (`tagId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`tagId`, `itemId`, `type`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagContentOrder_tagId` ON `TagContentOrder` (`tagId`)")
        // Page holds only its id. Its content lives in PagePart rows, which are deleted with the
        // page along with every row keyed by their pagePartId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Page` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `label` TEXT NOT NULL, FOREIGN KEY(`pageId`) REFERENCES `Page`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePart_pageId` ON `PagePart` (`pageId`)")
        // isCTA is part of the key, so one item of one type can appear twice in a part, once with
        // isCTA 0 and once with 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartContentOrder` (`pagePartId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `isCTA` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `itemId`, `type`, `isCTA`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartContentOrder_pagePartId` ON `PagePartContentOrder` (`pagePartId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartRecipeCrossRef` (`pagePartId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `recipeId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartRecipeCrossRef_pagePartId` ON `PagePartRecipeCrossRef` (`pagePartId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartRecipeCrossRef_recipeId` ON `PagePartRecipeCrossRef` (`recipeId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartArticleCrossRef` (`pagePartId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `articleId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartArticleCrossRef_pagePartId` ON `PagePartArticleCrossRef` (`pagePartId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartArticleCrossRef_articleId` ON `PagePartArticleCrossRef` (`articleId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartTagCrossRef` (`pagePartId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `tagId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartTagCrossRef_pagePartId` ON `PagePartTagCrossRef` (`pagePartId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartTagCrossRef_tagId` ON `PagePartTagCrossRef` (`tagId`)")
        // The CTA tags are kept in a cross-ref separate from PagePartTagCrossRef, with the same
        // shape and the same cascade from PagePart.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartCTATagCrossRef` (`pagePartId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `tagId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartCTATagCrossRef_pagePartId` ON `PagePartCTATagCrossRef` (`pagePartId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartCTATagCrossRef_tagId` ON `PagePartCTATagCrossRef` (`tagId`)")
        // Keyed by the text key alone, so two events with the same key cannot both be stored. It
        // references no other table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DBTaggingInfo` (`type` TEXT NOT NULL, `id` TEXT NOT NULL, `key` TEXT NOT NULL, `event` TEXT, `params` BLOB, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        // The view has no IF NOT EXISTS, so this statement fails on a database that still holds
        // it; it runs only on a fresh file, after dropAllTables, or in the scratch copy. It yields
        // at most the 10 newest search timestamps.
        db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")
        // Room's bookkeeping row: id 42 stores IDENTITY_HASH, which RoomOpenHelper reads at the
        // next open to confirm that the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        /**
         * Used for a destructive migration. It drops every table and the view, losing all their
         * data, then tells each registered callback.
         */
        override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `RequestPage`")
        db.execSQL("DROP TABLE IF EXISTS `RequestPageOrder`")
        db.execSQL("DROP TABLE IF EXISTS `User`")
        db.execSQL("DROP TABLE IF EXISTS `LightRecipe`")
        db.execSQL("DROP TABLE IF EXISTS `RecipeListCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `Recipe`")
        db.execSQL("DROP TABLE IF EXISTS `RecipeStep`")
        db.execSQL("DROP TABLE IF EXISTS `RecipeIngredientGroup`")
        db.execSQL("DROP TABLE IF EXISTS `RecipeIngredient`")
        db.execSQL("DROP TABLE IF EXISTS `RecipeEquipment`")
        db.execSQL("DROP TABLE IF EXISTS `RecipePhoto`")
        db.execSQL("DROP TABLE IF EXISTS `RecipePhotoListCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `RecipeRating`")
        db.execSQL("DROP TABLE IF EXISTS `Favorite`")
        db.execSQL("DROP TABLE IF EXISTS `SearchHistoryItem`")
        db.execSQL("DROP TABLE IF EXISTS `SearchTermsCategory`")
        db.execSQL("DROP TABLE IF EXISTS `SearchCategoryListCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `DaldaLor`")
        db.execSQL("DROP TABLE IF EXISTS `DaldaLorListCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `DetailedDaldaLor`")
        db.execSQL("DROP TABLE IF EXISTS `DaldaLorSection`")
        db.execSQL("DROP TABLE IF EXISTS `DaldaLorRecipeCategory`")
        db.execSQL("DROP TABLE IF EXISTS `HighlightRecipe`")
        db.execSQL("DROP TABLE IF EXISTS `HighlightDocument`")
        db.execSQL("DROP TABLE IF EXISTS `DaldaLorProduct`")
        db.execSQL("DROP TABLE IF EXISTS `ProductListCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `LightArticle`")
        db.execSQL("DROP TABLE IF EXISTS `Article`")
        db.execSQL("DROP TABLE IF EXISTS `DBArticlePart`")
        db.execSQL("DROP TABLE IF EXISTS `ArticlePartPhoto`")
        db.execSQL("DROP TABLE IF EXISTS `Tag`")
        db.execSQL("DROP TABLE IF EXISTS `TagRecipeCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `TagArticleCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `TagContentOrder`")
        db.execSQL("DROP TABLE IF EXISTS `Page`")
        db.execSQL("DROP TABLE IF EXISTS `PagePart`")
        db.execSQL("DROP TABLE IF EXISTS `PagePartContentOrder`")
        db.execSQL("DROP TABLE IF EXISTS `PagePartRecipeCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `PagePartArticleCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `PagePartTagCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `PagePartCTATagCrossRef`")
        db.execSQL("DROP TABLE IF EXISTS `DBTaggingInfo`")
        db.execSQL("DROP VIEW IF EXISTS `LimitedHistoryTimestamp`")
        // mCallbacks is null when the builder was given no callbacks, hence the safe call.
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
        }

        /**
         * Called after createAllTables on a new file, so the callbacks see the complete schema.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            mCallbacks?.forEach { it.onCreate(db) }
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            mDatabase = db
            // The cross-ref and order tables delete their rows with the row they point at.
            db.execSQL("PRAGMA foreign_keys = ON")
            internalInitInvalidationTracker(db)
            mCallbacks?.forEach { it.onOpen(db) }
        }

        /**
         * Removes Room's FTS sync triggers before the migrations change tables. createAllTables
         * defines no FTS table, so nothing here needs them back.
         */
        override fun onPreMigrate(db: SupportSQLiteDatabase) {
            dropFtsSyncTriggers(db)
        }

        /**
         * No work follows a migration here; the schema check is handled by onValidateSchema.
         */
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
        }

        /**
         * Compares each table and view, as a migration left them, with those that createAllTables
         * makes in a scratch database in memory: columns, keys, foreign keys and indices.
         */
        override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            // A null name gives an in-memory database that is discarded on close. Its onCreate
            // builds the expected schema with createAllTables, and onUpgrade has nothing to do
            // because the file is always new.
            val expectedHelper = FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(null)
                    .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                        override fun onCreate(db: SupportSQLiteDatabase) = createAllTables(db)
                        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                    }).build())
            try {
                // Opening it is what runs onCreate, and so createAllTables.
                val expectedDb = expectedHelper.writableDatabase
                // Room's and SQLite's internal tables are skipped, since room_master_table,
                // android_metadata and sqlite_sequence (which AUTOINCREMENT creates) would
                // otherwise differ between the two files. Only names from the expected copy are
                // walked, so an extra table left in db is not reported.
                expectedDb.query("SELECT type, name FROM sqlite_master WHERE type IN ('table', 'view') AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')").use { cursor ->
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(1)
                        // Views are compared as ViewInfo, by name and SQL. Tables are compared as
                        // TableInfo, by columns, foreign keys and indices.
                        val (expected, found) = if (cursor.getString(0) == "view") {
                            ViewInfo.read(expectedDb, name) to ViewInfo.read(db, name)
                        } else {
                            asEntity(TableInfo.read(expectedDb, name)) to TableInfo.read(db, name)
                        }
                        // The first mismatch ends the check: a Recipe table missing a column
                        // returns false with both descriptions in the message. use and finally
                        // still close the cursor and the scratch helper.
                        if (expected != found) {
                            return RoomOpenHelper.ValidationResult(false, "$name(com.gardenor.food.db).\n Expected:\n$expected\n Found:\n$found")
                        }
                    }
                }
            } finally {
                expectedHelper.close()
            }
            return RoomOpenHelper.ValidationResult(true, null)
        }

        /** The table as its entity declares it: a column that declares no default accepts any, as Room's own check does. */
        private fun asEntity(table: TableInfo) = TableInfo(table.name, table.columns.mapValues { (_, column) ->
            TableInfo.Column(column.name, column.type, column.notNull, column.primaryKeyPosition, column.defaultValue, TableInfo.CREATED_FROM_ENTITY)
        }, table.foreignKeys, table.indices)
    }

    /**
     * Every table name is registered, so observers of any of them hear about writes. The view's
     * lowercase key maps LimitedHistoryTimestamp to SearchHistoryItem, so an observer of the view
     * is notified when search history changes. No shadow table is mapped, as no table here is an
     * FTS table.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(1)
        viewTables["limitedhistorytimestamp"] = setOf("SearchHistoryItem")
        return InvalidationTracker(this, shadowTablesMap, viewTables, "RequestPage", "RequestPageOrder", "User", "LightRecipe", "RecipeListCrossRef", "Recipe", "RecipeStep", "RecipeIngredientGroup", "RecipeIngredient", "RecipeEquipment", "RecipePhoto", "RecipePhotoListCrossRef", "RecipeRating", "Favorite", "SearchHistoryItem", "SearchTermsCategory", "SearchCategoryListCrossRef", "DaldaLor", "DaldaLorListCrossRef", "DetailedDaldaLor", "DaldaLorSection", "DaldaLorRecipeCategory", "HighlightRecipe", "HighlightDocument", "DaldaLorProduct", "ProductListCrossRef", "LightArticle", "Article", "DBArticlePart", "ArticlePartPhoto", "Tag", "TagRecipeCrossRef", "TagArticleCrossRef", "TagContentOrder", "Page", "PagePart", "PagePartContentOrder", "PagePartRecipeCrossRef", "PagePartArticleCrossRef", "PagePartTagCrossRef", "PagePartCTATagCrossRef", "DBTaggingInfo")
    }

    /**
     * Empties every table while keeping the schema and the master row. It must run off the main
     * thread, since assertNotMainThread throws there unless main-thread queries were allowed.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Foreign keys are checked only at commit, so deleting in this order, parents before
            // children, trips no constraint midway. SQLite clears the setting when the transaction
            // ends.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            db.execSQL("DELETE FROM `RequestPage`")
            db.execSQL("DELETE FROM `RequestPageOrder`")
            db.execSQL("DELETE FROM `User`")
            db.execSQL("DELETE FROM `LightRecipe`")
            db.execSQL("DELETE FROM `RecipeListCrossRef`")
            db.execSQL("DELETE FROM `Recipe`")
            db.execSQL("DELETE FROM `RecipeStep`")
            db.execSQL("DELETE FROM `RecipeIngredientGroup`")
            db.execSQL("DELETE FROM `RecipeIngredient`")
            db.execSQL("DELETE FROM `RecipeEquipment`")
            db.execSQL("DELETE FROM `RecipePhoto`")
            db.execSQL("DELETE FROM `RecipePhotoListCrossRef`")
            db.execSQL("DELETE FROM `RecipeRating`")
            db.execSQL("DELETE FROM `Favorite`")
            db.execSQL("DELETE FROM `SearchHistoryItem`")
            db.execSQL("DELETE FROM `SearchTermsCategory`")
            db.execSQL("DELETE FROM `SearchCategoryListCrossRef`")
            db.execSQL("DELETE FROM `DaldaLor`")
            db.execSQL("DELETE FROM `DaldaLorListCrossRef`")
            db.execSQL("DELETE FROM `DetailedDaldaLor`")
            db.execSQL("DELETE FROM `DaldaLorSection`")
            db.execSQL("DELETE FROM `DaldaLorRecipeCategory`")
            db.execSQL("DELETE FROM `HighlightRecipe`")
            db.execSQL("DELETE FROM `HighlightDocument`")
            db.execSQL("DELETE FROM `DaldaLorProduct`")
            db.execSQL("DELETE FROM `ProductListCrossRef`")
            db.execSQL("DELETE FROM `LightArticle`")
            db.execSQL("DELETE FROM `Article`")
            db.execSQL("DELETE FROM `DBArticlePart`")
            db.execSQL("DELETE FROM `ArticlePartPhoto`")
            db.execSQL("DELETE FROM `Tag`")
            db.execSQL("DELETE FROM `TagRecipeCrossRef`")
            db.execSQL("DELETE FROM `TagArticleCrossRef`")
            db.execSQL("DELETE FROM `TagContentOrder`")
            db.execSQL("DELETE FROM `Page`")
            db.execSQL("DELETE FROM `PagePart`")
            db.execSQL("DELETE FROM `PagePartContentOrder`")
            db.execSQL("DELETE FROM `PagePartRecipeCrossRef`")
            db.execSQL("DELETE FROM `PagePartArticleCrossRef`")
            db.execSQL("DELETE FROM `PagePartTagCrossRef`")
            db.execSQL("DELETE FROM `PagePartCTATagCrossRef`")
            db.execSQL("DELETE FROM `DBTaggingInfo`")
            // Marked successful only after every DELETE. An exception skips this line, so
            // endTransaction rolls all of the deletes back.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // After the commit, a full WAL checkpoint copies the changes into the main file, so
            // VACUUM can reclaim the freed pages.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. When clearAllTables was called within an
            // outer transaction, endTransaction leaves that one open and VACUUM is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /** The recipes' advice is read through the AdviceConverter that the builder is handed. */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        mapOf(RecipeRepository::class.java to listOf(AdviceConverter::class.java))

    /**
     * Double-checked creation: the unlocked read returns the cached DAO; otherwise the lock on
     * this database is taken and the field read again. Two threads racing on first use therefore
     * still share one RequestPageDaoImpl.
     */
    override fun requestDao(): RequestPageDao =
        _requestPageDao ?: synchronized(this) {
            _requestPageDao ?: RequestPageDaoImpl(this).also { _requestPageDao = it }
        }

    /**
     * Same pattern; this getter builds a TaggingDao and returns it typed as EventTracker.
     */
    override fun taggingDao(): EventTracker =
        _taggingDao ?: synchronized(this) {
            _taggingDao ?: TaggingDao(this).also { _taggingDao = it }
        }

    override fun recipeDao(): RecipeRepository =
        _recipeDao ?: synchronized(this) {
            _recipeDao ?: RecipeDaoImpl(this).also { _recipeDao = it }
        }

    /**
     * productDao returns the DaldaLorDaoImpl cached in _daldaLorDao.
     */
    override fun productDao(): DaldaLorDao =
        _daldaLorDao ?: synchronized(this) {
            _daldaLorDao ?: DaldaLorDaoImpl(this).also { _daldaLorDao = it }
        }

    /**
     * Builds one SearchDao and returns it as the SearchCategoryDao.
     */
    override fun searchCategoryDao(): SearchCategoryDao =
        _searchCategoryDao ?: synchronized(this) {
            _searchCategoryDao ?: SearchDao(this).also { _searchCategoryDao = it }
        }

    override fun articleDao(): ArticleDao =
        _articleDao ?: synchronized(this) {
            _articleDao ?: ArticleDaoImpl(this).also { _articleDao = it }
        }

    override fun tagDao(): TagRepository =
        _tagDao ?: synchronized(this) {
            _tagDao ?: TagDao(this).also { _tagDao = it }
        }

    override fun pageDao(): PageDao =
        _pageDao ?: synchronized(this) {
            _pageDao ?: PageDaoImpl(this).also { _pageDao = it }
        }

    /**
     * Creates FavoriteDaoImpl under the same lock as the other DAOs and keeps it in _favoriteDao.
     */
    override fun favoriteDao(): FavoriteDao =
        _favoriteDao ?: synchronized(this) {
            _favoriteDao ?: FavoriteDaoImpl(this).also { _favoriteDao = it }
        }

    companion object {
        /**
         * Schema version given to RoomOpenHelper and to the scratch helper. A change to
         * createAllTables needs a higher version and a migration, or an existing file at this
         * version fails the identity check at open.
         */
        const val VERSION = 50
        /**
         * Written into room_master_table, and compared with the stored value at each open.
         */
        const val IDENTITY_HASH = "5c0e7b2f4a9d41e6b1c8f3a27d6e9b40"
        /**
         * The second value that comparison accepts; here it equals IDENTITY_HASH.
         */
        const val LEGACY_HASH = "5c0e7b2f4a9d41e6b1c8f3a27d6e9b40"
    }
}

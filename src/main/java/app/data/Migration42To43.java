/*
 * Upgrades a Room SQLite database from schema version 42 to 43 by rebuilding fifteen tables in
 * turn and then replacing stored zero image widths and heights with NULL. Each rebuild follows the
 * same steps: create a `_new_` table with the version-43 definition, copy every row with matching
 * column lists, drop the old table and rename the copy. Where the new definition declares indexes
 * or foreign keys, the indexes are created again after the rename and the table's foreign keys are
 * checked. After the last rebuild the view is created again, and then 40 UPDATE statements clear
 * zero dimensions column by column. The SQL runs partly through direct `execSQL` calls and partly
 * through `SqlUtils.execAll` batches, and the order of the statements across those calls matters.
 */
package app.data;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import dbutil.SqlUtils;

/**
 * Migrates the database schema from version 42 to 43.
 */
public final class Migration42To43 extends Migration {

    public Migration42To43() {
        // Room matches a migration by its start and end versions, so this object is used only on
        // an upgrade that steps from 42 to 43; longer jumps chain several such objects.
        super(42, 43);
    }

    /**
     * Rebuilds the tables, then sets stored zero values to NULL in these columns:
     * `RecipeIngredient`.`imagewidth` INTEGER
     * `RecipeIngredient`.`imageheight` INTEGER
     * `RecipePhoto`.`realheight` INTEGER
     * `RecipePhoto`.`realwidth` INTEGER
     * `SearchTermsCategory`.`iconwidth` INTEGER
     * `SearchTermsCategory`.`iconheight` INTEGER
     * `LightRecipe`.`videocoverwidth` INTEGER
     * `LightRecipe`.`coverwidth` INTEGER
     * `LightRecipe`.`coverheight` INTEGER
     * `LightRecipe`.`videocoverheight` INTEGER
     * `DaldaLorProduct`.`coverwidth` INTEGER
     * `DaldaLorProduct`.`coverheight` INTEGER
     * `RecipeEquipment`.`imagewidth` INTEGER
     * `RecipeEquipment`.`imageheight` INTEGER
     * `DetailedDaldaLor`.`iconwidth` INTEGER
     * `DetailedDaldaLor`.`coverwidth` INTEGER
     * `DetailedDaldaLor`.`coverheight` INTEGER
     * `DetailedDaldaLor`.`iconheight` INTEGER
     * `HighlightDocument`.`imagewidth` INTEGER
     * `HighlightDocument`.`imageheight` INTEGER
     * `LightArticle`.`photoheight` INTEGER
     * `LightArticle`.`photowidth` INTEGER
     * `LightArticle`.`videocoverheight` INTEGER
     * `LightArticle`.`videocoverwidth` INTEGER
     * `DaldaLor`.`iconwidth` INTEGER
     * `DaldaLor`.`iconheight` INTEGER
     * `ArticlePartPhoto`.`innerheight` INTEGER
     * `ArticlePartPhoto`.`innerwidth` INTEGER
     * `RecipeStep`.`photoheight` INTEGER
     * `RecipeStep`.`photowidth` INTEGER
     * `Article`.`photowidth` INTEGER
     * `Article`.`videocoverwidth` INTEGER
     * `Article`.`photoheight` INTEGER
     * `Article`.`videocoverheight` INTEGER
     * `User`.`avatarheight` INTEGER
     * `User`.`avatarwidth` INTEGER
     * `Recipe`.`videocoverwidth` INTEGER
     * `Recipe`.`coverwidth` INTEGER
     * `Recipe`.`videocoverheight` INTEGER
     * `Recipe`.`coverheight` INTEGER
     */
    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // The view is dropped while the tables are rebuilt and created again at the end
        // Table RecipeEquipment
        SqlUtils.execAll(db, "DROP VIEW LimitedHistoryTimestamp",
                "CREATE TABLE IF NOT EXISTS `_new_RecipeEquipment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `label` TEXT NOT NULL, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `_new_RecipeEquipment` (`id`,`recipeId`,`order`,`label`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) SELECT `id`,`recipeId`,`order`,`label`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight` FROM `RecipeEquipment`",
                "DROP TABLE `RecipeEquipment`");
        // Once the batch above has created, filled and dropped its tables, the copy is the only
        // place the equipment rows exist until this rename gives it the name that queries and
        // foreign key clauses use.
        db.execSQL("ALTER TABLE `_new_RecipeEquipment` RENAME TO `RecipeEquipment`");
        // Dropping the old table also dropped its index, so the `recipeId` index is built again
        // here, after the copy and against the final table name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeEquipment_recipeId` ON `RecipeEquipment` (`recipeId`)");
        // DBUtil.foreignKeyCheck runs SQLite's foreign_key_check on this table and throws when a
        // copied row holds a `recipeId` with no matching `Recipe` row, so a broken reference stops
        // the migration here instead of reaching version 43.
        DBUtil.foreignKeyCheck(db, "RecipeEquipment");

        // Table RecipeIngredient
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipeIngredient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ingredientGroupId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `singular` TEXT, `plural` TEXT, `quantity` REAL, `raw` TEXT, `alternative` TEXT, `singularComplement` TEXT, `pluralComplement` TEXT, `brand` TEXT, `unitsingular` TEXT, `unitplural` TEXT, `unitabbreviation` TEXT, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, FOREIGN KEY(`ingredientGroupId`) REFERENCES `RecipeIngredientGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Values go to columns by position, not by name, so both lists name the same twenty
        // columns in the same order; zero widths and heights are copied unchanged and are only
        // cleared in the UPDATE pass at the end. Copying explicit `id` values into an
        // AUTOINCREMENT key also raises SQLite's sequence for the table to the highest copied id,
        // so later inserts don't reuse ids.
        db.execSQL("INSERT INTO `_new_RecipeIngredient` (`id`,`ingredientGroupId`,`order`,`singular`,`plural`,`quantity`,`raw`,`alternative`,`singularComplement`,`pluralComplement`,`brand`,`unitsingular`,`unitplural`,`unitabbreviation`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) SELECT `id`,`ingredientGroupId`,`order`,`singular`,`plural`,`quantity`,`raw`,`alternative`,`singularComplement`,`pluralComplement`,`brand`,`unitsingular`,`unitplural`,`unitabbreviation`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight` FROM `RecipeIngredient`");
        // The drop has to come before the rename, since the copy cannot take the name while the
        // old table still holds it.
        db.execSQL("DROP TABLE `RecipeIngredient`");
        db.execSQL("ALTER TABLE `_new_RecipeIngredient` RENAME TO `RecipeIngredient`");
        // As for equipment, the old `ingredientGroupId` index went with the dropped table and is
        // made again under the final name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeIngredient_ingredientGroupId` ON `RecipeIngredient` (`ingredientGroupId`)");
        // `RecipeIngredientGroup` is not rebuilt by this migration, so the copied
        // `ingredientGroupId` values are checked against that table as it already stands.
        DBUtil.foreignKeyCheck(db, "RecipeIngredient");

        // Table RecipePhoto
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipePhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order` INTEGER NOT NULL, `savedTimestamp` INTEGER, `realid` INTEGER, `realurl` TEXT NOT NULL, `reallegend` TEXT, `realcredit` TEXT, `realwidth` INTEGER, `realheight` INTEGER)");
        // `realurl` is NOT NULL in the new definition, so a source row holding NULL there makes
        // this INSERT fail with a constraint error and ends the migration; the same applies to
        // every NOT NULL column in the other copies.
        db.execSQL("INSERT INTO `_new_RecipePhoto` (`id`,`order`,`savedTimestamp`,`realid`,`realurl`,`reallegend`,`realcredit`,`realwidth`,`realheight`) SELECT `id`,`order`,`savedTimestamp`,`realid`,`realurl`,`reallegend`,`realcredit`,`realwidth`,`realheight` FROM `RecipePhoto`");
        db.execSQL("DROP TABLE `RecipePhoto`");
        // The new `RecipePhoto` definition declares no index and no foreign key, so nothing
        // follows the rename: there is no index to rebuild and nothing for a foreign key check to
        // report.
        db.execSQL("ALTER TABLE `_new_RecipePhoto` RENAME TO `RecipePhoto`");

        // Table RecipeStep
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipeStep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The batch copies the steps, drops the old table, renames the copy and rebuilds the
        // `recipeId` index; the index statement must follow the rename because it names
        // `RecipeStep`.
        SqlUtils.execAll(db,
                "INSERT INTO `_new_RecipeStep` (`id`,`recipeId`,`order`,`title`,`content`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`) SELECT `id`,`recipeId`,`order`,`title`,`content`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight` FROM `RecipeStep`",
                "DROP TABLE `RecipeStep`", "ALTER TABLE `_new_RecipeStep` RENAME TO `RecipeStep`",
                "CREATE INDEX IF NOT EXISTS `index_RecipeStep_recipeId` ON `RecipeStep` (`recipeId`)");
        // This check runs while `Recipe` is still the version-42 table, so step rows are compared
        // with recipe ids as they stood before `Recipe` is rebuilt below.
        DBUtil.foreignKeyCheck(db, "RecipeStep");

        // Table Recipe
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Recipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `header` TEXT, `rateTotal` INTEGER NOT NULL, `rateCount` INTEGER NOT NULL, `commentsCount` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `advice` TEXT, `adviceAuthorId` INTEGER NOT NULL, `cost` INTEGER, `difficulty` INTEGER, `totalTime` BLOB, `tags` BLOB NOT NULL, `ads` BLOB NOT NULL, `date` TEXT, `savedTimestamp` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, `timeDetailscookingTime` BLOB, `timeDetailsfreezingTime` BLOB, `timeDetailsfridgeTime` BLOB, `timeDetailsinfuseTime` BLOB, `timeDetailspreparationTime` BLOB, `timeDetailsrestingTime` BLOB, `servingsingular` TEXT, `servingplural` TEXT, `servingquantity` INTEGER, `nutritionalcalories` REAL, `nutritionalproteins` REAL, `nutritionalcarbohydrates` REAL, `nutritionallipids` REAL, PRIMARY KEY(`id`))");
        // Both lists hold the same 47 columns in the same order; with unequal counts SQLite
        // rejects the statement, while equal counts in a different order would silently put values
        // in the wrong columns. `tags` and `ads` are BLOB NOT NULL, so a NULL in either fails the
        // copy.
        db.execSQL("INSERT INTO `_new_Recipe` (`id`,`title`,`url`,`header`,`rateTotal`,`rateCount`,`commentsCount`,`authorId`,`advice`,`adviceAuthorId`,`cost`,`difficulty`,`totalTime`,`tags`,`ads`,`date`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`,`timeDetailscookingTime`,`timeDetailsfreezingTime`,`timeDetailsfridgeTime`,`timeDetailsinfuseTime`,`timeDetailspreparationTime`,`timeDetailsrestingTime`,`servingsingular`,`servingplural`,`servingquantity`,`nutritionalcalories`,`nutritionalproteins`,`nutritionalcarbohydrates`,`nutritionallipids`) SELECT `id`,`title`,`url`,`header`,`rateTotal`,`rateCount`,`commentsCount`,`authorId`,`advice`,`adviceAuthorId`,`cost`,`difficulty`,`totalTime`,`tags`,`ads`,`date`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`,`timeDetailscookingTime`,`timeDetailsfreezingTime`,`timeDetailsfridgeTime`,`timeDetailsinfuseTime`,`timeDetailspreparationTime`,`timeDetailsrestingTime`,`servingsingular`,`servingplural`,`servingquantity`,`nutritionalcalories`,`nutritionalproteins`,`nutritionalcarbohydrates`,`nutritionallipids` FROM `Recipe`");
        // `Recipe` uses a plain INTEGER primary key without AUTOINCREMENT, so the copied ids are
        // kept exactly, which the `recipeId` references in other tables rely on.
        db.execSQL("DROP TABLE `Recipe`");
        // Foreign key clauses name their parent table, so the `recipeId` keys of `RecipeEquipment`
        // and `RecipeStep` point at this rebuilt table once it has the name, as long as the copied
        // ids are unchanged.
        db.execSQL("ALTER TABLE `_new_Recipe` RENAME TO `Recipe`");

        // Table LightRecipe
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_LightRecipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `authorId` INTEGER NOT NULL, `rateTotal` INTEGER NOT NULL, `rateCount` INTEGER NOT NULL, `cost` INTEGER, `difficulty` INTEGER, `totalTime` BLOB, `savedTimestamp` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))");
        // This batch finishes `LightRecipe` with copy, drop and rename, then opens the next table
        // by creating `_new_SearchTermsCategory`; batch boundaries can fall in the middle of a
        // table, and the copy into that table is the first statement of the next call.
        SqlUtils.execAll(db,
                "INSERT INTO `_new_LightRecipe` (`id`,`title`,`authorId`,`rateTotal`,`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) SELECT `id`,`title`,`authorId`,`rateTotal`,`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight` FROM `LightRecipe`",
                "DROP TABLE `LightRecipe`", "ALTER TABLE `_new_LightRecipe` RENAME TO `LightRecipe`",
                "CREATE TABLE IF NOT EXISTS `_new_SearchTermsCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `terms` BLOB NOT NULL, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER)");
        // Finishes `SearchTermsCategory` and creates `_new_User`; `terms` is BLOB NOT NULL, so a
        // NULL there in the old table fails the copy.
        SqlUtils.execAll(db,
                "INSERT INTO `_new_SearchTermsCategory` (`id`,`title`,`terms`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`) SELECT `id`,`title`,`terms`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight` FROM `SearchTermsCategory`",
                "DROP TABLE `SearchTermsCategory`",
                "ALTER TABLE `_new_SearchTermsCategory` RENAME TO `SearchTermsCategory`",
                "CREATE TABLE IF NOT EXISTS `_new_User` (`id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `nickname` TEXT, `isBrand` INTEGER NOT NULL, `avatarid` INTEGER, `avatarurl` TEXT, `avatarlegend` TEXT, `avatarcredit` TEXT, `avatarwidth` INTEGER, `avatarheight` INTEGER, PRIMARY KEY(`id`))");
        // Finishes `User` and creates `_new_DaldaLor`; `isBrand` is NOT NULL with no default, so
        // every old row must hold a value in it for the copy to succeed.
        SqlUtils.execAll(db,
                "INSERT INTO `_new_User` (`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight`) SELECT `id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight` FROM `User`",
                "DROP TABLE `User`", "ALTER TABLE `_new_User` RENAME TO `User`",
                "CREATE TABLE IF NOT EXISTS `_new_DaldaLor` (`id` INTEGER NOT NULL, `title` TEXT, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER, PRIMARY KEY(`id`))");
        // Finishes `DaldaLor` and creates `_new_DetailedDaldaLor`, which carries the same icon
        // columns plus a cover group; its plain `id` key is the one `HighlightDocument.channelId`
        // refers to.
        SqlUtils.execAll(db,
                "INSERT INTO `_new_DaldaLor` (`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`) SELECT `id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight` FROM `DaldaLor`",
                "DROP TABLE `DaldaLor`", "ALTER TABLE `_new_DaldaLor` RENAME TO `DaldaLor`",
                "CREATE TABLE IF NOT EXISTS `_new_DetailedDaldaLor` (`id` INTEGER NOT NULL, `title` TEXT, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, PRIMARY KEY(`id`))");
        // The same rule holds here. `HighlightDocument` points at `DetailedDaldaLor` with ON
        // DELETE CASCADE, so dropping `DetailedDaldaLor` with foreign key enforcement on would
        // delete every highlight row before `HighlightDocument` is copied a few statements later.
        SqlUtils.execAll(db,
                "INSERT INTO `_new_DetailedDaldaLor` (`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) SELECT `id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight` FROM `DetailedDaldaLor`",
                "DROP TABLE `DetailedDaldaLor`",
                "ALTER TABLE `_new_DetailedDaldaLor` RENAME TO `DetailedDaldaLor`",
                "CREATE TABLE IF NOT EXISTS `_new_DaldaLorProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `savedTimestamp` INTEGER, `title` TEXT NOT NULL, `url` TEXT, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER)");
        // Finishes `DaldaLorProduct` and creates `_new_HighlightDocument`, whose foreign keys name
        // `DetailedDaldaLor`, rebuilt just above, and `DaldaLorSection`, which this migration
        // leaves in place.
        SqlUtils.execAll(db,
                "INSERT INTO `_new_DaldaLorProduct` (`id`,`savedTimestamp`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) SELECT `id`,`savedTimestamp`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight` FROM `DaldaLorProduct`",
                "DROP TABLE `DaldaLorProduct`",
                "ALTER TABLE `_new_DaldaLorProduct` RENAME TO `DaldaLorProduct`",
                "CREATE TABLE IF NOT EXISTS `_new_HighlightDocument` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `url` TEXT, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, PRIMARY KEY(`channelId`, `sectionId`, `id`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The key of `HighlightDocument` is the triple (`channelId`, `sectionId`, `id`), so one
        // document id may appear once per channel and section pair, and two old rows sharing all
        // three values would break the copy. The batch ends by rebuilding the `channelId` index
        // under the final name.
        SqlUtils.execAll(db,
                "INSERT INTO `_new_HighlightDocument` (`channelId`,`sectionId`,`order`,`id`,`title`,`url`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) SELECT `channelId`,`sectionId`,`order`,`id`,`title`,`url`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight` FROM `HighlightDocument`",
                "DROP TABLE `HighlightDocument`", "ALTER TABLE `_new_HighlightDocument` RENAME TO `HighlightDocument`",
                "CREATE INDEX IF NOT EXISTS `index_HighlightDocument_channelId` ON `HighlightDocument` (`channelId`)");
        // The second index covers `sectionId`, so lookups by either foreign key column can use an
        // index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightDocument_sectionId` ON `HighlightDocument` (`sectionId`)");
        // The check covers both foreign keys at once: a row fails if its `channelId` has no
        // `DetailedDaldaLor` row or its `sectionId` has no `DaldaLorSection` row.
        DBUtil.foreignKeyCheck(db, "HighlightDocument");

        // Table Article
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Article` (`id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `url` TEXT, `publicationDate` TEXT, `updateDate` TEXT, `header` TEXT, `content` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))");
        // `isSponsored` is copied explicitly, so its DEFAULT 0 only fills rows inserted later
        // without that column; an old NULL there still fails the NOT NULL rule.
        db.execSQL("INSERT INTO `_new_Article` (`id`,`type`,`title`,`url`,`publicationDate`,`updateDate`,`header`,`content`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) SELECT `id`,`type`,`title`,`url`,`publicationDate`,`updateDate`,`header`,`content`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight` FROM `Article`");
        // The old `Article` must be gone before the rename at the start of the next batch takes
        // its name.
        db.execSQL("DROP TABLE `Article`");
        // This batch renames the article copy and then rebuilds `ArticlePartPhoto` up to its drop;
        // the rename, index and check for that table follow as single statements.
        SqlUtils.execAll(db, "ALTER TABLE `_new_Article` RENAME TO `Article`",
                "CREATE TABLE IF NOT EXISTS `_new_ArticlePartPhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articlePartId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innerid` INTEGER, `innerurl` TEXT NOT NULL, `innerlegend` TEXT, `innercredit` TEXT, `innerwidth` INTEGER, `innerheight` INTEGER, FOREIGN KEY(`articlePartId`) REFERENCES `DBArticlePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `_new_ArticlePartPhoto` (`id`,`articlePartId`,`order`,`innerid`,`innerurl`,`innerlegend`,`innercredit`,`innerwidth`,`innerheight`) SELECT `id`,`articlePartId`,`order`,`innerid`,`innerurl`,`innerlegend`,`innercredit`,`innerwidth`,`innerheight` FROM `ArticlePartPhoto`",
                "DROP TABLE `ArticlePartPhoto`");
        db.execSQL("ALTER TABLE `_new_ArticlePartPhoto` RENAME TO `ArticlePartPhoto`");
        // The `articlePartId` index went with the dropped table and is made again once the copy
        // carries the final name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticlePartPhoto_articlePartId` ON `ArticlePartPhoto` (`articlePartId`)");
        // `DBArticlePart` is not rebuilt here, so the copied `articlePartId` values are compared
        // with that table as it already stands.
        DBUtil.foreignKeyCheck(db, "ArticlePartPhoto");

        // Table LightArticle
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_LightArticle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT, `url` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))");
        // `LightArticle` has the article columns except `publicationDate`, `updateDate`, `header`
        // and `content`, and gives `isSponsored` the same DEFAULT 0 as `Article`.
        db.execSQL("INSERT INTO `_new_LightArticle` (`id`,`title`,`type`,`url`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) SELECT `id`,`title`,`type`,`url`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight` FROM `LightArticle`");
        db.execSQL("DROP TABLE `LightArticle`");
        // This is the last rebuild, so every table named in the UPDATE pass below now has its
        // version-43 definition.
        db.execSQL("ALTER TABLE `_new_LightArticle` RENAME TO `LightArticle`");
        // The view selects the ten newest `timestamp` values from `SearchHistoryItem`, newest
        // first; that table is not rebuilt here, so the view reads the same rows as before the
        // migration.
        db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");

        // Stored zero image dimensions become NULL
        db.execSQL("UPDATE `User` SET `avatarheight` = NULL WHERE `avatarheight` = 0");
        db.execSQL("UPDATE `User` SET `avatarwidth` = NULL WHERE `avatarwidth` = 0");
        // The pass writes into the renamed version-43 tables and touches only width and height
        // columns, never a key, so the foreign key checks above stay valid and no cascade is
        // triggered.
        db.execSQL("UPDATE `RecipeStep` SET `photoheight` = NULL WHERE `photoheight` = 0");
        // The split into single calls and batches of four follows no table boundary; across tables
        // the order has no effect, since each UPDATE reads and writes only its own column.
        SqlUtils.execAll(db, "UPDATE `RecipeStep` SET `photowidth` = NULL WHERE `photowidth` = 0",
                "UPDATE `Recipe` SET `coverwidth` = NULL WHERE `coverwidth` = 0",
                "UPDATE `Recipe` SET `videocoverwidth` = NULL WHERE `videocoverwidth` = 0",
                "UPDATE `Recipe` SET `coverheight` = NULL WHERE `coverheight` = 0");
        // `Recipe` gets four clears, width and height for both the cover and the video cover; a
        // row with a 0 by 0 cover ends with both values NULL after two separate statements.
        SqlUtils.execAll(db, "UPDATE `Recipe` SET `videocoverheight` = NULL WHERE `videocoverheight` = 0",
                "UPDATE `DaldaLor` SET `iconwidth` = NULL WHERE `iconwidth` = 0",
                "UPDATE `DaldaLor` SET `iconheight` = NULL WHERE `iconheight` = 0",
                "UPDATE `RecipeIngredient` SET `imagewidth` = NULL WHERE `imagewidth` = 0");
        // `RecipePhoto` uses `real` as its column prefix, so `realwidth` and `realheight` are its
        // pair.
        SqlUtils.execAll(db, "UPDATE `RecipeIngredient` SET `imageheight` = NULL WHERE `imageheight` = 0",
                "UPDATE `RecipePhoto` SET `realheight` = NULL WHERE `realheight` = 0",
                "UPDATE `RecipePhoto` SET `realwidth` = NULL WHERE `realwidth` = 0",
                "UPDATE `SearchTermsCategory` SET `iconwidth` = NULL WHERE `iconwidth` = 0");
        // `LightRecipe` repeats the four cover and video cover clears of `Recipe`, spread over
        // this batch and the next.
        SqlUtils.execAll(db, "UPDATE `SearchTermsCategory` SET `iconheight` = NULL WHERE `iconheight` = 0",
                "UPDATE `LightRecipe` SET `coverwidth` = NULL WHERE `coverwidth` = 0",
                "UPDATE `LightRecipe` SET `videocoverwidth` = NULL WHERE `videocoverwidth` = 0",
                "UPDATE `LightRecipe` SET `coverheight` = NULL WHERE `coverheight` = 0");
        // `DaldaLorProduct` has only a cover pair, and both of its clears sit in this batch.
        SqlUtils.execAll(db, "UPDATE `LightRecipe` SET `videocoverheight` = NULL WHERE `videocoverheight` = 0",
                "UPDATE `DaldaLorProduct` SET `coverwidth` = NULL WHERE `coverwidth` = 0",
                "UPDATE `DaldaLorProduct` SET `coverheight` = NULL WHERE `coverheight` = 0",
                "UPDATE `RecipeEquipment` SET `imagewidth` = NULL WHERE `imagewidth` = 0");
        // `DetailedDaldaLor` has icon and cover pairs, so four clears cover it, split across this
        // batch and the next.
        SqlUtils.execAll(db, "UPDATE `RecipeEquipment` SET `imageheight` = NULL WHERE `imageheight` = 0",
                "UPDATE `DetailedDaldaLor` SET `iconwidth` = NULL WHERE `iconwidth` = 0",
                "UPDATE `DetailedDaldaLor` SET `coverwidth` = NULL WHERE `coverwidth` = 0",
                "UPDATE `DetailedDaldaLor` SET `coverheight` = NULL WHERE `coverheight` = 0");
        // Clearing `imagewidth` and `imageheight` in `HighlightDocument` leaves its composite key
        // untouched.
        SqlUtils.execAll(db, "UPDATE `DetailedDaldaLor` SET `iconheight` = NULL WHERE `iconheight` = 0",
                "UPDATE `HighlightDocument` SET `imagewidth` = NULL WHERE `imagewidth` = 0",
                "UPDATE `HighlightDocument` SET `imageheight` = NULL WHERE `imageheight` = 0",
                "UPDATE `LightArticle` SET `photoheight` = NULL WHERE `photoheight` = 0");
        // `LightArticle` mirrors `Article` with photo and video cover pairs, four clears in all.
        SqlUtils.execAll(db, "UPDATE `LightArticle` SET `photowidth` = NULL WHERE `photowidth` = 0",
                "UPDATE `LightArticle` SET `videocoverheight` = NULL WHERE `videocoverheight` = 0",
                "UPDATE `LightArticle` SET `videocoverwidth` = NULL WHERE `videocoverwidth` = 0",
                "UPDATE `ArticlePartPhoto` SET `innerheight` = NULL WHERE `innerheight` = 0");
        // `ArticlePartPhoto` uses `inner` as its prefix, so `innerwidth` and `innerheight` are its
        // pair.
        SqlUtils.execAll(db, "UPDATE `ArticlePartPhoto` SET `innerwidth` = NULL WHERE `innerwidth` = 0",
                "UPDATE `Article` SET `photowidth` = NULL WHERE `photowidth` = 0",
                "UPDATE `Article` SET `videocoverwidth` = NULL WHERE `videocoverwidth` = 0",
                "UPDATE `Article` SET `photoheight` = NULL WHERE `photoheight` = 0");
        // This last statement completes the 40 clears, one for each column in the Javadoc list,
        // and every table in that list was rebuilt above, so each column exists under the name
        // used here.
        db.execSQL("UPDATE `Article` SET `videocoverheight` = NULL WHERE `videocoverheight` = 0");
    }
}

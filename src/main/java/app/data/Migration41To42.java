/*
 * Room migration from schema 41 to 42. It drops the search-history view and adds width and height
 * columns to many image-holding tables, and existing rows get 0 in them. It creates the
 * article-part and part-photo tables with their indexes, creates LightArticle, and rebuilds
 * Article through a copy table. It then recreates the view, copies each Article row into
 * LightArticle and empties Article. Order matters: the copy table is filled before Article is
 * dropped, and LightArticle is filled from the rebuilt Article before the final delete.
 */
package app.data;

import dbutil.SqlUtils;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration41To42 extends Migration {

    public Migration41To42() {
        // Room runs this object only for a stored version of 41 moving to 42; a database at any
        // other version needs a different migration.
        super(41, 42);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // DROP VIEW has no IF EXISTS, so a version 41 database lacking this view makes the
        // statement fail and the migration throw. Each ADD COLUMN with DEFAULT 0 fills existing
        // rows with 0, so an old RecipeEquipment row reads imagewidth as 0, not NULL.
        SqlUtils.execAll(database, "DROP VIEW LimitedHistoryTimestamp",
                "ALTER TABLE `RecipeEquipment` ADD COLUMN `imagewidth` INTEGER DEFAULT 0",
                "ALTER TABLE `RecipeEquipment` ADD COLUMN `imageheight` INTEGER DEFAULT 0",
                "ALTER TABLE `RecipeIngredient` ADD COLUMN `imagewidth` INTEGER DEFAULT 0");
        // SQLite refuses ADD COLUMN with NOT NULL unless a non-null default is given, so the
        // DEFAULT 0 on realwidth and realheight below is required for those two statements to
        // succeed.
        SqlUtils.execAll(database, "ALTER TABLE `RecipeIngredient` ADD COLUMN `imageheight` INTEGER DEFAULT 0",
                "ALTER TABLE `RecipePhoto` ADD COLUMN `realwidth` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `RecipePhoto` ADD COLUMN `realheight` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `RecipeStep` ADD COLUMN `photowidth` INTEGER DEFAULT 0");
        SqlUtils.execAll(database, "ALTER TABLE `RecipeStep` ADD COLUMN `photoheight` INTEGER DEFAULT 0",
                "ALTER TABLE `Recipe` ADD COLUMN `coverwidth` INTEGER DEFAULT 0",
                "ALTER TABLE `Recipe` ADD COLUMN `coverheight` INTEGER DEFAULT 0",
                "ALTER TABLE `Recipe` ADD COLUMN `videocoverwidth` INTEGER DEFAULT 0");
        SqlUtils.execAll(database, "ALTER TABLE `Recipe` ADD COLUMN `videocoverheight` INTEGER DEFAULT 0",
                "ALTER TABLE `LightRecipe` ADD COLUMN `coverwidth` INTEGER DEFAULT 0",
                "ALTER TABLE `LightRecipe` ADD COLUMN `coverheight` INTEGER DEFAULT 0",
                "ALTER TABLE `LightRecipe` ADD COLUMN `videocoverwidth` INTEGER DEFAULT 0");
        SqlUtils.execAll(database, "ALTER TABLE `LightRecipe` ADD COLUMN `videocoverheight` INTEGER DEFAULT 0",
                "ALTER TABLE `SearchTermsCategory` ADD COLUMN `iconwidth` INTEGER DEFAULT 0",
                "ALTER TABLE `SearchTermsCategory` ADD COLUMN `iconheight` INTEGER DEFAULT 0",
                "ALTER TABLE `User` ADD COLUMN `avatarwidth` INTEGER DEFAULT 0");
        SqlUtils.execAll(database, "ALTER TABLE `User` ADD COLUMN `avatarheight` INTEGER DEFAULT 0",
                "ALTER TABLE `DaldaLor` ADD COLUMN `iconwidth` INTEGER DEFAULT 0",
                "ALTER TABLE `DaldaLor` ADD COLUMN `iconheight` INTEGER DEFAULT 0",
                "ALTER TABLE `DetailedDaldaLor` ADD COLUMN `iconwidth` INTEGER DEFAULT 0");
        SqlUtils.execAll(database, "ALTER TABLE `DetailedDaldaLor` ADD COLUMN `iconheight` INTEGER DEFAULT 0",
                "ALTER TABLE `DetailedDaldaLor` ADD COLUMN `coverwidth` INTEGER DEFAULT 0",
                "ALTER TABLE `DetailedDaldaLor` ADD COLUMN `coverheight` INTEGER DEFAULT 0",
                "ALTER TABLE `DaldaLorProduct` ADD COLUMN `coverwidth` INTEGER DEFAULT 0");
        // DBArticlePart's foreign key names Article while the old Article table still exists;
        // SQLite resolves the reference by table name, so after the rebuild below it points at the
        // new Article. ON DELETE CASCADE removes a part when its article row is deleted, provided
        // foreign keys are enforced.
        SqlUtils.execAll(database, "ALTER TABLE `DaldaLorProduct` ADD COLUMN `coverheight` INTEGER DEFAULT 0",
                "ALTER TABLE `HighlightDocument` ADD COLUMN `imagewidth` INTEGER DEFAULT 0",
                "ALTER TABLE `HighlightDocument` ADD COLUMN `imageheight` INTEGER DEFAULT 0",
                "CREATE TABLE IF NOT EXISTS `DBArticlePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innertitle` TEXT, `innercontent` TEXT, `innerrecipeId` INTEGER NOT NULL, FOREIGN KEY(`articleId`) REFERENCES `Article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index on articleId lets cascading deletes and lookups by article avoid a full scan
        // of DBArticlePart. ArticlePartPhoto cascades from DBArticlePart the same way, so deleting
        // an article can remove its parts and then their photos.
        SqlUtils.execAll(database, "CREATE INDEX IF NOT EXISTS `index_DBArticlePart_articleId` ON `DBArticlePart` (`articleId`)",
                "CREATE INDEX IF NOT EXISTS `index_DBArticlePart_innerrecipeId` ON `DBArticlePart` (`innerrecipeId`)",
                "CREATE TABLE IF NOT EXISTS `ArticlePartPhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articlePartId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innerid` INTEGER, `innerurl` TEXT NOT NULL, `innerlegend` TEXT, `innercredit` TEXT, `innerwidth` INTEGER NOT NULL DEFAULT 0, `innerheight` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`articlePartId`) REFERENCES `DBArticlePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX IF NOT EXISTS `index_ArticlePartPhoto_articlePartId` ON `ArticlePartPhoto` (`articlePartId`)");
        // Article is rebuilt by the create, copy, drop and rename sequence SQLite needs for
        // changes ADD COLUMN cannot make. Columns left out of the INSERT list take their defaults:
        // publicationDate, updateDate and content become NULL, isSponsored becomes 0, and the
        // photo and video-cover sizes become 0.
        SqlUtils.execAll(database,
                "CREATE TABLE IF NOT EXISTS `LightArticle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT, `url` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER DEFAULT 0, `photoheight` INTEGER DEFAULT 0, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER DEFAULT 0, `videocoverheight` INTEGER DEFAULT 0, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `_new_Article` (`id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `url` TEXT, `publicationDate` TEXT, `updateDate` TEXT, `header` TEXT, `content` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER DEFAULT 0, `photoheight` INTEGER DEFAULT 0, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER DEFAULT 0, `videocoverheight` INTEGER DEFAULT 0, PRIMARY KEY(`id`))",
                "INSERT INTO `_new_Article` (`id`,`type`,`title`,`url`,`header`,`authorId`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`) SELECT `id`,`type`,`title`,`url`,`header`,`authorId`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit` FROM `Article`",
                "DROP TABLE `Article`");
        // The rename has to come after the DROP above, because the name Article is taken until the
        // old table is gone.
        database.execSQL("ALTER TABLE `_new_Article` RENAME TO `Article`");
        // Recreated with the same definition: the ten newest SearchHistoryItem timestamps, newest
        // first.
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
        // INSERT OR REPLACE overwrites any LightArticle row that already has the same id, so a
        // duplicate id ends with the Article values instead of failing. LightArticle's size
        // columns are not listed and take 0.
        database.execSQL("INSERT OR REPLACE INTO `LightArticle` (`id`,`title`,`type`,`url`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`) SELECT `id`,`title`,`type`,`url`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit` FROM `Article`");
        // Leaves Article empty, so after this migration the article rows remain only in
        // LightArticle; with foreign keys enforced, the delete also cascades to DBArticlePart and
        // from there to ArticlePartPhoto.
        database.execSQL("DELETE FROM Article");
    }
}

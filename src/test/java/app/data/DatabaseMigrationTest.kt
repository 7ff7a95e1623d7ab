/*
 * Tests how the app's Room Database reaches version 50 from older files. An old file is made by
 * letting Room create the version-50 schema, then reopening it with a plain SQLite helper to undo
 * later schema changes in SQL, insert rows and stamp an older version number; opening it with Room
 * again runs the chosen migrations. The tests check that rows survive, that a migration leaving
 * the schema short fails Room's schema check, that the legacy migrations fill derived columns, and
 * that a file too old to migrate is rebuilt with the open callback signing the member out.
 */
package app.data

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import auth.PreferencesAuthStorage
import com.gardenor.food.db.Database
import com.gardenor.food.model.CurrentUser
import favorite.PreferencesFavoriteStorage
import com.gardenor.food.db.withAppConverters
import migration.Migrations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Version 48: version 50 less the portion flag (48-49). */
    private val version48 = listOf("ALTER TABLE Recipe DROP COLUMN canChangePortion")

    /** Version 47: version 48 less the sponsored flags (47-48). */
    private val version47 = version48 + listOf("ALTER TABLE Recipe DROP COLUMN isSponsored", "ALTER TABLE LightRecipe DROP COLUMN isSponsored")

    /** Writes a database file at version 48, holding a recipe and a search history. */
    private fun createVersion48(name: String) = writeOldVersion(name, 48, version48,
        "INSERT INTO Recipe (id, title, rateTotal, rateCount, commentsCount, authorId, adviceAuthorId, tags, ads) VALUES (7, 'Soup', 0, 0, 0, 1, 1, x'', x'')",
        *Array(12) { "INSERT INTO SearchHistoryItem VALUES (${it + 1}, ${(it + 1) * 100})" })

    @Test
    fun aVersion48DatabaseMigratesTo50KeepingItsRows() {
        createVersion48("migrated.db")
        // Only two steps are given, so they alone have to take the file from 48 to 50, adding the
        // portion column and the history view that are read below.
        val database = Room.databaseBuilder(context, Database::class.java, "migrated.db").withAppConverters()
            .addMigrations(RecipePortionMigration(), HistoryViewMigration())
            .allowMainThreadQueries()
            .build()
        try {
            val db = database.openHelper.writableDatabase
            // Asking for writableDatabase is what opens the file and runs the migrations; building
            // the database alone does not.
            assertEquals(50, db.version)
            db.query("SELECT id, title, canChangePortion FROM Recipe").use {
                it.moveToFirst()
                assertEquals(7L, it.getLong(0))
                assertEquals("Soup", it.getString(1))
                assertEquals(0, it.getInt(2))
            }
            db.query("SELECT timestamp FROM LimitedHistoryTimestamp").use {
                val times = generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList()
                // The view keeps the ten newest of the twelve timestamps in descending order, 1200
                // down to 300, so 100 and 200 are left out.
                assertEquals((12 downTo 3).map { it * 100L }, times)
            }
        } finally {
            database.close()
        }
    }

    @Test
    fun aMigrationThatLeavesAColumnOutIsRefused() {
        createVersion48("short.db")
        // A step that does nothing leaves Recipe without its portion column, so Room's schema
        // check on open throws an IllegalStateException whose message names the table.
        val withoutPortion = object : Migration(48, 49) {
            override fun migrate(db: SupportSQLiteDatabase) = Unit
        }
        val database = Room.databaseBuilder(context, Database::class.java, "short.db").withAppConverters()
            .addMigrations(withoutPortion, HistoryViewMigration())
            .allowMainThreadQueries()
            .build()
        try {
            val error = assertThrows(IllegalStateException::class.java) { database.openHelper.writableDatabase }
            assertTrue(error.message!!.contains("Recipe"))
        } finally {
            database.close()
        }
    }

    @Test
    fun fromVersion47TheRecipesOfBrandsBecomeSponsored() {
        // User 1 is a brand and user 2 is not, so after migrating, recipe 10 by user 1 should be
        // sponsored and recipe 20 by user 2 should not.
        writeOldVersion("v47.db", 47, version47,
            "INSERT INTO User (id, isBrand) VALUES (1, 1), (2, 0)",
            "INSERT INTO LightRecipe (id, title, authorId, rateTotal, rateCount) VALUES (10, 'Brand tart', 1, 0, 0), (20, 'Home soup', 2, 0, 0)")

        val database = Room.databaseBuilder(context, Database::class.java, "v47.db").withAppConverters()
            .addMigrations(*Migrations.legacy)
            .allowMainThreadQueries()
            .build()
        try {
            database.openHelper.writableDatabase.query("SELECT id, isSponsored FROM LightRecipe ORDER BY id").use {
                val sponsored = generateSequence { if (it.moveToNext()) it.getLong(0) to it.getInt(1) else null }.toList()
                assertEquals(listOf(10L to 1, 20L to 0), sponsored)
            }
        } finally {
            database.close()
        }
    }

    @Test
    fun fromVersion46ThePartsContentsAreCleanedAndMeasuredAgain() {
        // Version 46: version 47 (see above), whose step 46-47 changes no table, only the parts' contents.
        writeOldVersion("v46.db", 46, version47,
            "INSERT INTO DBArticlePart (id, articleId, `order`, innercontent, innercontentLength, innerrecipeId) VALUES (1, 3, 0, '<p> Hi </p><p>&nbsp;</p>', 99, 0), (2, 3, 1, NULL, NULL, 0)")

        val database = Room.databaseBuilder(context, Database::class.java, "v46.db").withAppConverters()
            .addMigrations(*Migrations.legacy)
            .allowMainThreadQueries()
            .build()
        try {
            database.openHelper.writableDatabase.query("SELECT innercontent, innercontentLength FROM DBArticlePart ORDER BY id").use {
                val parts = generateSequence { if (it.moveToNext()) it.getString(0) to it.getString(1) else null }.toList()
                // The stale 99 is replaced by 2 for content whose only remaining text is Hi.
                assertEquals(2, parts[0].second.toInt())
                assertTrue(parts[0].first.contains("Hi") && !parts[0].first.contains("&nbsp;"))
                // A part with null content keeps both its content and its length null.
                assertEquals(null to null, parts[1])
            }
        } finally {
            database.close()
        }
    }
    @Test
    fun aVersion43DatabaseReaches50ThroughTheGraphsMigrationsKeepingItsArticleParts() {
        // Version 43: version 46 (see above) less the tag and page tables (45-46), the brand channels' covers (44-45)
        // and the parts' content length (43-44).
        writeOldVersion("v43.db", 43, version47 + "ALTER TABLE DBArticlePart DROP COLUMN innercontentLength" +
            listOf("id", "url", "legend", "credit", "width", "height").map { "ALTER TABLE DaldaLor DROP COLUMN cover$it" } +
            listOf("TagRecipeCrossRef", "TagArticleCrossRef", "TagContentOrder", "PagePartContentOrder", "PagePartRecipeCrossRef",
                "PagePartArticleCrossRef", "PagePartTagCrossRef", "PagePartCTATagCrossRef", "PagePart", "Page", "Tag").map { "DROP TABLE `$it`" },
            "INSERT INTO DBArticlePart (id, articleId, `order`, innercontent, innerrecipeId) VALUES (1, 3, 0, '<p> Hi </p>', 0)")

        val database = Room.databaseBuilder(context, Database::class.java, "v43.db").withAppConverters()
            .addMigrations(ArticlePartMigration(context), *Migrations.legacy)
            .allowMainThreadQueries()
            .build()
        try {
            database.openHelper.writableDatabase.query("SELECT innercontent, innercontentLength FROM DBArticlePart").use {
                it.moveToFirst()
                assertTrue(it.getString(0).contains("Hi"))
                // The inserted row had no length column, so the migration has to compute the
                // length itself.
                assertEquals(2, it.getInt(1))
            }
        } finally {
            database.close()
        }
    }
    @Test
    fun aDatabaseTooOldToMigrateIsRebuiltAndTheMemberSignedOut() {
        // Before the rebuild, auth storage holds a signed-in user 4 and favorites are marked as
        // needing sync.
        val auth = PreferencesAuthStorage(context).apply { user = CurrentUser(4, "token") }
        val favorites = PreferencesFavoriteStorage(context).apply { setSyncNeeded(true) }
        // A plain SQLite helper writes a version-20 file holding only a Favorite table, outside
        // Room.
        val config = SupportSQLiteOpenHelper.Configuration.builder(context).name("v20.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(20) {
                override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE Favorite (id INTEGER PRIMARY KEY)")
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        // Asking for writableDatabase runs onCreate and stamps version 20; closing frees the file
        // for Room.
        FrameworkSQLiteOpenHelperFactory().create(config).apply { writableDatabase; close() }

        val database = Room.databaseBuilder(context, Database::class.java, "v20.db").withAppConverters()
            .fallbackToDestructiveMigrationFrom(20)
            .addCallback(DatabaseOpenCallback(favorites, auth))
            .allowMainThreadQueries()
            .build()
        try {
            assertEquals(50, database.openHelper.writableDatabase.version)
            assertEquals(null, auth.user)
            assertEquals(false, favorites.isSyncNeeded())
        } finally {
            database.close()
        }
    }

    /** Writes [name] with version 50's tables less what [changes] take out and the history view of 48, holding [rows], marked [version]. */
    private fun writeOldVersion(name: String, version: Int, changes: List<String>, vararg rows: String) {
        // Room creates the full version-50 schema once, then closes so the plain helper below can
        // open the same file.
        Room.databaseBuilder(context, Database::class.java, name).withAppConverters().allowMainThreadQueries().build().apply {
            openHelper.writableDatabase
            close()
        }
        val config = SupportSQLiteOpenHelper.Configuration.builder(context).name(name)
            .callback(object : SupportSQLiteOpenHelper.Callback(50) {
                override fun onCreate(db: SupportSQLiteDatabase) = Unit
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        FrameworkSQLiteOpenHelperFactory().create(config).apply {
            writableDatabase.apply {
                // The view is dropped before the changes run and recreated after them with the
                // version-48 definition, the ten newest timestamps.
                execSQL("DROP VIEW LimitedHistoryTimestamp")
                changes.forEach(::execSQL)
                execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")
                rows.forEach(::execSQL)
                // The version is stamped last, so Room's next open treats the file as this old
                // version and migrates from it or rebuilds it.
                this.version = version
            }
            close()
        }
    }
}

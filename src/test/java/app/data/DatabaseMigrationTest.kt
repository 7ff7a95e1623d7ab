package app.data

import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.db.Database
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Writes a database file at version 48 holding a recipe and a search history. */
    private fun createVersion48(name: String) {
        val config = SupportSQLiteOpenHelper.Configuration.builder(context).name(name)
            .callback(object : SupportSQLiteOpenHelper.Callback(48) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE `Recipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`id`))")
                    db.execSQL("CREATE TABLE `SearchHistoryItem` (`recipeId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))")
                    db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")
                    db.execSQL("INSERT INTO Recipe (id, title) VALUES (7, 'Soup')")
                    for (i in 1..12) db.execSQL("INSERT INTO SearchHistoryItem VALUES ($i, ${i * 100})")
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        FrameworkSQLiteOpenHelperFactory().create(config).apply { writableDatabase; close() }
    }

    @Test
    fun aVersion48DatabaseMigratesTo50KeepingItsRows() {
        createVersion48("migrated.db")
        val database = Room.databaseBuilder(context, Database::class.java, "migrated.db")
            .addMigrations(RecipePortionMigration(), HistoryViewMigration())
            .allowMainThreadQueries()
            .build()
        try {
            val db = database.openHelper.writableDatabase
            assertEquals(50, db.version)
            db.query("SELECT id, title, canChangePortion FROM Recipe").use {
                it.moveToFirst()
                assertEquals(7L, it.getLong(0))
                assertEquals("Soup", it.getString(1))
                assertEquals(0, it.getInt(2))
            }
            db.query("SELECT timestamp FROM LimitedHistoryTimestamp").use {
                val times = generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList()
                assertEquals((12 downTo 3).map { it * 100L }, times)
            }
        } finally {
            database.close()
        }
    }
}

/*
 * Checks how LightRecipeInsertAdapter writes a LightRecipe into the LightRecipe table. It builds
 * its own in-memory Room database with the app converters and inserts one fully filled recipe and
 * one bare recipe. It then reads raw columns with SQL to show that the nested cover and video
 * fields are stored as flat columns. Durations come back as blobs decoded with DurationConverter,
 * and the finally block closes the database even when an assertion fails.
 */
package app.articles2

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.DurationConverter
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Video
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LightRecipeInsertAdapterTest {

    @Test
    fun aRecipeOfAPageIsStoredWithItsCoverAndVideoFlattened() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // allowMainThreadQueries lets the plain query below run on the test thread, which Room
        // otherwise refuses on the main thread.
        val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().allowMainThreadQueries().build()
        try {
            val cover = Photo(3, "https://img/3.jpg", PossibleHtmlString("Soup"), null, 640, 480)
            val video = Video(9, url = "https://vid/9.mp4", title = "How to", duration = Duration.ofSeconds(95, 500))
            val recipe = LightRecipe(7, "Soup", authorId = 2, rateTotal = 30, rateCount = 40, cover = cover,
                video = video, totalTime = Duration.ofMinutes(45), savedTimestamp = Instant.ofEpochMilli(1000))
            // A separate adapter instance is used for each insert, which shows that an insert
            // needs no earlier state in the adapter.
            LightRecipeInsertAdapter(database).insert(recipe)
            LightRecipeInsertAdapter(database).insert(LightRecipe(8, "Bread"))

            // ORDER BY id makes Soup (id 7) the first row and Bread (id 8) the second.
            database.query("SELECT title, coverurl, coverlegend, coverwidth, videoid, videoduration, totalTime, savedTimestamp, videocoverurl FROM LightRecipe ORDER BY id", null).use {
                it.moveToFirst()
                assertEquals("Soup", it.getString(0))
                assertEquals("https://img/3.jpg", it.getString(1))
                // coverlegend holds the PossibleHtmlString given as the cover's third argument.
                assertEquals("Soup", it.getString(2))
                assertEquals(640, it.getInt(3))
                assertEquals(9L, it.getLong(4))
                // Duration.ofSeconds(95, 500) comes back with its 500 nanoseconds, so the stored
                // blob keeps sub-second precision.
                assertEquals(Duration.ofSeconds(95, 500), DurationConverter.toDuration(it.getBlob(5)))
                assertEquals(Duration.ofMinutes(45), DurationConverter.toDuration(it.getBlob(6)))
                // savedTimestamp is stored as epoch milliseconds, so Instant.ofEpochMilli(1000)
                // reads back as 1000.
                assertEquals(1000L, it.getLong(7))
                // The video was given no cover, so its flattened cover URL column stays null.
                assertTrue(it.isNull(8))
                it.moveToNext()
                assertEquals("Bread", it.getString(0))
                // A recipe with no cover, video or total time leaves those columns null rather
                // than filling in defaults.
                assertTrue(it.isNull(1) && it.isNull(4) && it.isNull(6))
            }
        } finally {
            database.close()
        }
    }
}

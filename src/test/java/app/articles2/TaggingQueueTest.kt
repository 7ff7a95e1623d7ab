/*
 * Exercises the tagging DAO as a queue of events, each keyed by a content type and id and carrying
 * an event name and a Bundle of parameters. nextTagging takes events off newest first and returns
 * null once the queue is empty. Tracking again for the same type and id, or cancelling it, removes
 * only that content's earlier event. The InMemoryDatabase rule supplies the database for each
 * test.
 */
package app.articles2

import android.os.Bundle
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.tagging.TaggingInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaggingQueueTest {
    @get:Rule val db = InMemoryDatabase()
    private val dao: EventTracker = db.database.taggingDao()

    /**
     * Blocks until the event is stored; params defaults to an empty Bundle.
     */
    private fun track(type: String, id: String, event: String, params: Bundle = Bundle()) = runBlocking {
        dao.track(type, id, TaggingInfo(event, params))
        // Queued events are told apart by their millisecond timestamps.
        Thread.sleep(5)
    }

    /**
     * Takes one event off the queue, or gives null when none is left.
     */
    private fun next() = runBlocking { dao.nextTagging() }

    @Test
    fun queuedEventsComeOffLatestFirstWithTheirParameters() {
        track("recipe_share", "12", "Share", Bundle().apply {
            putString("Recipe_from", "home")
            putInt("position", 3)
            putBoolean("premium", true)
        })
        track("app_share", "", "Sent_share")

        assertEquals("Sent_share", next()?.event)
        val first = next()!!
        assertEquals("Share", first.event)
        assertEquals("recipe_share" to "12", first.type to first.id)
        // String, int and boolean values all come back with their types, so the Bundle has to be
        // stored with its value types.
        assertEquals("home", first.params!!.getString("Recipe_from"))
        assertEquals(3, first.params!!.getInt("position"))
        assertEquals(true, first.params!!.getBoolean("premium"))
        assertNull(next())
    }

    @Test
    fun cancellingOrTrackingAgainDropsOnlyThatContentsQueuedEvent() {
        track("recipe_share", "12", "Share")
        track("recipe_share", "40", "Share")
        // Same type and id as the first event, so this one replaces it.
        track("recipe_share", "12", "Share again")
        runBlocking { dao.cancel("recipe_share", "40") }

        // Only this event is left: id 40 was cancelled and the first id-12 event was replaced.
        assertEquals("Share again", next()?.event)
        assertNull(next())
    }
}

/*
 * Walks the poll that the backend's only app profile defines on the recipe page opened from its
 * link. Each question is answered "yes", then an email is sent, and an analytics log must confirm
 * it. After the end row is closed, the page is opened again and must show recipe steps but no poll
 * row. `rowOnceShown` scrolls the list to a row type and waits until a laid-out child of that type
 * matches.
 */
package poll

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.TestBackend
import app.network.idleUntil
import com.garritia.tdg.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import start.UserStart

/** The app profile's poll (the stand-in's profile has one) on a recipe page opened from its link. */
@RunWith(RobolectricTestRunner::class)
class PollControllerTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun aRecipePageAsksThePollsQuestionsThenAnEmailAndOnceClosedNoLonger() {
        // No poll answered yet (the answers' DataStore outlives a test).
        runBlocking { UserStart.app.pollDataStore.edit { it.clear() } }
        // `single()` fails if the backend holds anything but exactly one app profile, and `!!`
        // fails if it has no poll.
        val poll = backend.server.data.appProfiles.single().poll!!
        var list = recipeList()

        for (question in poll.questions) {
            // A question row is only taken once its text is this question, so each tap answers the
            // question it is meant for.
            val row = rowOnceShown(list, R.id.recipe_poll_choice_step_view_type) { it.requireViewById<TextView>(R.id.question).text == question }
            UserStart.tap(row.requireViewById(R.id.yes))
        }
        val email = rowOnceShown(list, R.id.recipe_poll_email_view_type)
        email.requireViewById<EditText>(R.id.email).setText("alice@example.org")
        UserStart.tap(email.requireViewById(R.id.send))
        // `ShadowLog` keeps messages logged under the tag, so the send must log an event carrying
        // the confirmation name and "Yes".
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "TractionInsight_Confirmation_Sent" in it.msg && "Yes" in it.msg })
        UserStart.tap(rowOnceShown(list, R.id.recipe_poll_end_view_type).requireViewById(R.id.close))

        // Answered and closed: the page, opened again, shows no poll.
        list = recipeList()
        // Waiting for a step row first makes sure the list has loaded, so no poll rows means there
        // are none, not that nothing has been bound yet.
        idleUntil { types(list).contains(R.id.recipe_step_view_type) }
        val pollRows = listOf(R.id.recipe_poll_choice_step_view_type, R.id.recipe_poll_email_view_type, R.id.recipe_poll_end_view_type)
        assertEquals(emptyList<Int>(), types(list).filter { it in pollRows })
    }

    private fun recipeList() = UserStart.current("samplecookbook://recipe/101").requireViewById<RecyclerView>(R.id.recipeContent)

    /**
     * Empty while the list has no adapter. Otherwise it gives the adapter's view type at every
     * position, laid out or not.
     */
    private fun types(list: RecyclerView) = (0 until (list.adapter?.itemCount ?: 0)).map { list.adapter!!.getItemViewType(it) }

    /** The row of [type] once [list], brought to it, shows one that [matches]. */
    private fun rowOnceShown(list: RecyclerView, type: Int, matches: (View) -> Boolean = { true }): View {
        var row: View? = null
        idleUntil {
            // A RecyclerView only has children for positions in view, so the first position of the
            // type is scrolled to the top before the children are searched.
            types(list).indexOf(type).takeIf { it >= 0 }?.let { (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0) }
            row = (0 until list.childCount).map(list::getChildAt).firstOrNull { list.getChildViewHolder(it).itemViewType == type && matches(it) }
            row != null
        }
        // Only reached after `idleUntil` has seen a non-null row.
        return row!!
    }
}

/*
 * Robolectric tests of the last page of the step-by-step screen, covering its share button and its
 * rating stars. Each test builds StepByStepActivity through lastStep with an empty step list, so
 * the last step is the only page. pickStar clicks one star and returns the activity that the click
 * started. Whether the user is signed in depends on AuthManager.login against the TestBackend
 * rule, and that decides where a star tap leads.
 */
package com.gardenor.food.recipe.step

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.model.Rating
import com.gardenor.food.model.Step
import com.gardenor.food.recipe.comment.CommentAndRateActivity
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import com.gardenor.food.tagging.source.RecipeSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LastStepFragmentTest {

    /**
     * Serves the network calls of the screen and of the login; backend.api builds API clients
     * bound to it.
     */
    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The step by step of a recipe without steps: its only page is the last step. */
    private fun lastStep(): StepByStepActivity {
        // Id 101 matches the "id" extra. The share text is built from the title and the URL,
        // joined by one space.
        val info = LastStepViewModel.RecipeInfo(
            101, "Tomato soup", "https://example.org/recipes/101", null, RecipeSource.HOME, null,
            CommentAndRateViewModel.RecipeInfo(101, RecipeSource.HOME, false, null),
        )
        val intent = Intent(context, StepByStepActivity::class.java)
            .putExtras(bundleOf("id" to 101L, "source" to RecipeSource.HOME, "lastStepInfo" to info))
            .putParcelableArrayListExtra("steps", arrayListOf<Step>())
        // setup takes the activity through create, start and resume. The idle then lets posted
        // fragment work finish before any view is read.
        return Robolectric.buildActivity(StepByStepActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Runs the main looper five times with 50 ms sleeps in between. This gives work running on
     * other threads time to post back, which a single idle can miss.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * Clicks the star at position stars, counting from 1, among the ImageView children of the
     * rating bar, so 4 is index 3. Children that are not ImageViews are skipped so they do not
     * shift the count.
     */
    private fun StepByStepActivity.pickStar(stars: Int): Intent {
        val ratingBar = requireViewById<ViewGroup>(R.id.rating_bar)
        (0 until ratingBar.childCount).map { ratingBar.getChildAt(it) }.filterIsInstance<ImageView>()[stars - 1].performClick()
        idle()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun aTapOnShareStartsTheSharesChooser() {
        val activity = lastStep()
        activity.requireViewById<View>(R.id.button).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Tomato soup https://example.org/recipes/101", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aStarPickedSignedOutOpensTheLogin() {
        // No login runs in this test, so the tap opens AuthActivity rather than the rating screen.
        assertEquals(AuthActivity::class.java.name, lastStep().pickStar(4).component?.className)
    }

    @Test
    fun aStarPickedSignedInOpensTheCommentAndRateScreenWithIt() {
        // The login is kept through PreferencesAuthStorage and finishes before lastStep builds the
        // activity, so the screen starts signed in.
        runBlocking {
            AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
                .login("chef@example.org", "chef-pass")
        }
        val started = lastStep().pickStar(4)
        assertEquals(CommentAndRateActivity::class.java.name, started.component?.className)
        // The picked star arrives on the next screen as Rating.Value(4) under "initialRating".
        assertEquals(Rating.Value(4), started.getParcelableExtra("initialRating", Rating::class.java))
    }
}

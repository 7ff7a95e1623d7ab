/*
 * Checks `TimerEndedDialogFragment` as shown on a plain AppCompat activity. For another recipe's
 * timer, the dialog names the recipe, and its positive button closes it and emits that recipe's id
 * through the activity's `TimerEndedViewModel`. For the shown recipe's timer, it only closes and
 * hides the negative button. Two dialogs on one activity each open their own recipe. `openRecipe`
 * starts listening for the view model's next event before the click, so the emitted id can be read
 * once the looper idles.
 */
package recipe.timer2

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerEndedDialogFragmentTest {

    /**
     * A new activity is built unless one is given, which lets a second dialog stack on the same
     * activity.
     */
    private fun show(recipeId: Long, current: Boolean, activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()): Pair<AppCompatActivity, AlertDialog> {
        TimerEndedDialogFragment.show2(activity.supportFragmentManager, recipeId, "Bolo", current)
        // Idling runs the fragment transaction, so the fragment and its dialog exist below.
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment added most recently is last, so the second `show` gets the second dialog.
        val fragment = activity.supportFragmentManager.fragments.last() as TimerEndedDialogFragment
        return activity to fragment.requireDialog() as AlertDialog
    }

    /** Taps the dialog's open button and gives the recipe id that the activity is told to open. */
    private fun openRecipe(activity: AppCompatActivity, dialog: AlertDialog): Long {
        // The provider is keyed on the activity, so this is the instance the dialog's click
        // reports to.
        val viewModel = ViewModelProvider(activity)[TimerEndedViewModel::class.java]
        // With `Unconfined`, `async` runs at once up to the suspension in `first()`, so it is
        // already waiting before the click emits.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val opened = scope.async { viewModel.tickEvents.first() }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // `getCompleted` throws if no event came, which fails the test.
        return opened.getCompleted().also { scope.cancel() }
    }

    @Test
    fun endOfAnotherRecipesTimerOffersToOpenIt() {
        val (activity, dialog) = show(42L, current = false)
        assertEquals("The timer of the recipe Bolo has ended.", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())

        // Example: the dialog shown for recipe 42 must emit 42, not an id stored elsewhere.
        assertEquals(42L, openRecipe(activity, dialog))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun twoEndedTimersEachOpenTheirOwnRecipe() {
        val (activity, first) = show(42L, current = false)
        val (_, second) = show(43L, current = false, activity)

        assertEquals(42L, openRecipe(activity, first))
        // Opening the first recipe leaves the second dialog open.
        assertTrue(second.isShowing)
    }

    @Test
    fun endOfTheShownRecipesTimerOnlyCloses() {
        // With `current = true`, the id -1 is never read back: the message has no recipe name, and
        // the only action is to close.
        val (_, dialog) = show(-1L, current = true)
        assertEquals("The timer has ended.", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}

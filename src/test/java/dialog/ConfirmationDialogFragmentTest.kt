/*
 * Shows a ConfirmationDialogFragment from a host activity and checks that pressing the positive
 * button hands the request id and the input bundle to the host, then removes the fragment.
 * ConfirmingActivity collects ConfirmationDialogViewModel's resultEvents into results, which is
 * where the test reads the outcome.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.gardenor.util.R
import dialog.ConfirmationDialogFragment.Companion.showConfirmation
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

class ConfirmingActivity : AppCompatActivity() {
    val results = mutableListOf<Pair<Int, Bundle>>()
    private val sharedViewModel by viewModels<ConfirmationDialogViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme comes before super.onCreate so the window and the AlertDialog are built with a
        // MaterialComponents theme.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch { sharedViewModel.resultEvents.collect { results += it } }
    }
}

@RunWith(RobolectricTestRunner::class)
class ConfirmationDialogFragmentTest {

    @Test
    fun confirmingSendsTheIdAndParamsToTheHostThenCloses() {
        val activity = Robolectric.buildActivity(ConfirmingActivity::class.java).setup().get()

        activity.supportFragmentManager.showConfirmation(id = 7, inputParams = bundleOf("recipe" to 42L), message = R.string.no_title)
        // The fragment transaction is committed asynchronously, so the main looper is idled before
        // the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.single() as ConfirmationDialogFragment
        (fragment.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling again delivers the result event and the dismissal before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val (code, params) = activity.results.single()
        assertEquals(7, code)
        assertEquals(42L, params.getLong("recipe"))
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}

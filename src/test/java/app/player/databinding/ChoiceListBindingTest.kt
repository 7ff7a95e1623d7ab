/*
 * Binds a QualityListViewModel holding two quality sources to an inflated ChoiceFragmentBinding
 * and checks the dialog from end to end. It checks the title and one row per source labelled by
 * its quality. It also checks that picking a row and pressing the right button sends that source
 * through choiceEvents.
 */
package app.player.databinding

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.choice.ChoiceSelection
import app.player.vm.QualityListViewModel
import com.gardenor.core.player.model.QualitySource
import model.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChoiceListBindingTest {

    @Test
    fun qualityDialogListsTheQualitiesAndSendsTheOneChosen() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = QualityListViewModel(activity.application)
        val low = QualitySource("https://videos.invalid/soup-low.mp4", VideoQuality.LOW)
        val high = QualitySource("https://videos.invalid/soup-high.mp4", VideoQuality.HIGH)
        viewModel.updateChoices(0, listOf(low, high))
        var chosen: ChoiceSelection<QualitySource>? = null
        // Observed with the activity as owner, which setup() has already resumed, so values reach
        // the callback straight away.
        viewModel.choiceEvents.observe(activity) { chosen = it }

        val binding = ChoiceFragmentBinding.inflate(LayoutInflater.from(activity))
        binding.viewModel = viewModel
        // A data binding observes LiveData in its variables only when it has a lifecycle owner.
        binding.lifecycleOwner = activity
        binding.executePendingBindings()
        assertEquals("Quality", binding.titleView.text.toString())
        val rows = (0 until binding.choicesContainer.childCount).map { binding.choicesContainer.getChildAt(it) }
        // The row labels are read after idling, once the work queued on the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Low", "High"), rows.map { ((it as ViewGroup).getChildAt(0) as TextView).text.toString() })

        // The second row is the high-quality source; the right button then confirms the choice.
        rows[1].performClick()
        binding.rightButton.performClick()
        assertEquals(high, chosen?.choice)
    }
}

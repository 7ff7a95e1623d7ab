/*
 * Shows a list dialog of picture types. Taps go through ImageTypeClickListener to the
 * activity-scoped view model, and the dialog closes itself when that model emits on dismissEvents.
 */
package app.imagetype

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.garritia.tdg.R
import kotlinx.coroutines.launch

class ImageTypeDialogFragment : DialogFragment() {

    /**
     * This instance belongs to the host activity, so observers of selectionEvents there get the
     * same object.
     */
    internal val viewModel by activityViewModels<ImageTypeViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setItems(R.array.capture_picture_types, ImageTypeClickListener(this))
        .create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            launch {
                // Dismissing with state loss allowed still works when the event arrives after the
                // host has saved its state.
                viewModel.dismissEvents.collect { dismissAllowingStateLoss() }
            }
        }
    }

    companion object {
        const val NONE_INDEX = 0
    }
}

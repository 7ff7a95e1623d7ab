package stepbystep

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garritia.tdg.R

/**
 * Shown on the first opening of the step-by-step (cooking) mode: how to pass to the next step
 * without touching the screen.
 */
class CookingModeDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cooking_mode_title)
            .setMessage(R.string.cooking_mode_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}

/*
 * Shows a one-button dialog with a single string resource message; showMessage attaches it to the
 * calling fragment's child fragment manager.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessageDialogFragment : AppCompatDialogFragment() {

    companion object {

        /**
         * Using the child fragment manager ties the dialog to this fragment rather than to the
         * activity.
         */
        fun Fragment.showMessage(@StringRes message: Int) =
            MessageDialogFragment()
                .apply { arguments = bundleOf("message" to message) }
                .show(childFragmentManager, null)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .apply {
                // showMessage stores the id as an Int under "message".
                setMessage(arguments?.getInt("message") ?: 0)
                setPositiveButton(android.R.string.ok) { _, _ -> dismissAllowingStateLoss() }
            }
            .create()

}

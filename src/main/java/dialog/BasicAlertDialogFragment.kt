/*
 * Builds a Material alert dialog from string resource ids in the fragment arguments under "title",
 * "message" and "ok"; its single positive button closes it.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BasicAlertDialogFragment : AppCompatDialogFragment() {

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .apply {
                // Bundle.getInt gives 0 for a missing key, so 0 counts as no title and setTitle is
                // skipped.
                arguments?.getInt("title")?.takeIf { it != 0 }?.let { setTitle(it) }
                setMessage(arguments?.getInt("message") ?: 0)
                setPositiveButton(arguments?.getInt("ok")?.takeIf { it != 0 } ?: android.R.string.ok) { _, _ ->
                    dismissAllowingStateLoss()
                }
            }
            .create()

}

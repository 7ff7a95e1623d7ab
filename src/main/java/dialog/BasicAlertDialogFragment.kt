package dialog

import android.app.Dialog
import android.os.Bundle
import g.z_2
import ph.b_2

class BasicAlertDialogFragment : z_2() {

    companion object

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        b_2(requireContext())
            .apply {
                // getInt returns 0 for a missing key, so an absent or zero title leaves the dialog
                // untitled.
                arguments?.getInt("title")?.takeIf { it != 0 }?.let { c(it) }
                setMessage(arguments?.getInt("message") ?: 0)
                setPositiveButton(arguments?.getInt("ok")?.takeIf { it != 0 } ?: android.R.string.ok) { _, _ ->
                    dismissAllowingStateLoss()
                }
            }
            .create()

}

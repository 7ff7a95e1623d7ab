/*
 * Shows a confirmation dialog and reports the positive choice through ConfirmationDialogViewModel
 * instead of a callback. showConfirmation packs an id, a caller-supplied inputParams bundle and
 * string resource ids into the arguments. onCreate copies the id and bundle into the view model,
 * and the OK button asks the view model to publish them as a pair. The dialog closes itself
 * whenever the view model's dismissEvents emits.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.gardenor.util.lifecycle.parentViewModels
import androidx.lifecycle.lifecycleScope
import com.gardenor.util.fragment.argument
import androidx.appcompat.app.AppCompatDialogFragment
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ConfirmationDialogFragment : AppCompatDialogFragment() {

    companion object {

        fun FragmentManager.showConfirmation(
            id: Int = 0,
            inputParams: Bundle = Bundle.EMPTY,
            title: Int? = null,
            message: Int,
            ok: Int? = null
        ) {
            val arguments =
                Bundle().apply {
                    putInt("id", id)
                    putBundle("inputParams", inputParams)
                    // Title and ok are written only when given, not stored as a value, so the
                    // fallbacks used when the dialog is built can apply.
                    title?.let { putInt("title", it) }
                    putInt("message", message)
                    ok?.let { putInt("ok", it) }
                }
            ConfirmationDialogFragment()
                .apply { this.arguments = arguments }
                .show(this, null)
        }

    }

    private val viewModel: ConfirmationDialogViewModel by parentViewModels()

    private val code: Int? by argument("id")
    private val inputParams: Bundle? by argument("inputParams")
    private val title: Int? by argument("title")
    private val message: Int? by argument("message")
    private val ok: Int? by argument("ok")
    private val cancel: Int? by argument("cancel")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are copied before any button can be clicked, so sendResult can pair them; for
        // example, id 7 with no params gives (7, Bundle.EMPTY).
        viewModel.code = code ?: 0
        viewModel.inputParams = inputParams ?: Bundle.EMPTY
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Close the dialog whenever the view model signals a dismissal.
        lifecycleScope.launch {
            launch {
                viewModel.dismissEvents.collect {
                    // dismissAllowingStateLoss lets the dialog close even after its state has been
                    // saved.
                    dismissAllowingStateLoss()
                }
            }
        }

        return MaterialAlertDialogBuilder(requireContext())
            .apply {
                title?.let { setTitle(it) }
                setMessage(requireNotNull(message))
                setNegativeButton(cancel ?: android.R.string.cancel) { _, _ -> dismiss() }
                setPositiveButton(ok ?: android.R.string.ok) { _, _ ->
                    viewModel.sendResult()
                }
            }
            .create()
    }
}

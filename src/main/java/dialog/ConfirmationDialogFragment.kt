package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import args.FragmentArgument
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.ViewModelStoreProducer
import g.z_2
import kotlinx.coroutines.launch
import ph.b_2

class ConfirmationDialogFragment : z_2() {

    companion object {

        fun FragmentManager.showConfirmation(
            id: Int = 0,
            inputParams: Bundle = Bundle.EMPTY,
            title: Int? = null,
            message: Int,
            ok: Int? = null
        ) {
            // These keys must match the FragmentArgument names read below. "cancel" is never set
            // here, so these dialogs use the default cancel label.
            val arguments =
                Bundle().apply {
                    putInt("id", id)
                    putBundle("inputParams", inputParams)
                    title?.let { putInt("title", it) }
                    putInt("message", message)
                    ok?.let { putInt("ok", it) }
                }
            ConfirmationDialogFragment()
                .apply { this.arguments = arguments }
                .show(this, null)
        }

    }

    private val viewModel: ConfirmationDialogViewModel by createViewModelLazy(
        ConfirmationDialogViewModel::class,
        ViewModelStoreProducer(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )

    private val code: Int? by FragmentArgument("id")
    private val inputParams: Bundle? by FragmentArgument("inputParams")
    private val title: Int? by FragmentArgument("title")
    private val message: Int? by FragmentArgument("message")
    private val ok: Int? by FragmentArgument("ok")
    private val cancel: Int? by FragmentArgument("cancel")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model keeps id and params across configuration changes so sendResult can report
        // them.
        viewModel.code = code ?: 0
        viewModel.inputParams = inputParams ?: Bundle.EMPTY
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Close the dialog whenever the view model signals a dismissal.
        lifecycleScope.launch {
            // dismissEvents has no replay, so a dismissal emitted while nothing collects is lost.
            launch {
                viewModel.dismissEvents.collect {
                    dismissAllowingStateLoss()
                }
            }
        }

        return b_2(requireContext())
            .apply {
                title?.let { f(it) }
                // showConfirmation always sets "message"; without it this throws
                // IllegalStateException.
                setMessage(requireNotNull(message))
                setNegativeButton(cancel ?: android.R.string.cancel) { _, _ -> dismiss() }
                // Does not dismiss directly: the view model emits the result first, then signals
                // dismissal.
                setPositiveButton(ok ?: android.R.string.ok) { _, _ ->
                    viewModel.sendResult()
                }
            }
            .create()
    }
}

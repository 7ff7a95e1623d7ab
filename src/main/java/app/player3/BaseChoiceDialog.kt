package app.player3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.player.databinding.ChoiceFragmentBinding
import app.player.vm.ChoiceListViewModel
import app.player.vm.QualityListViewModel

/**
 * Base dialog showing a list of choices.
 */
abstract class BaseChoiceDialog<T, VM : ChoiceListViewModel<T>> : androidx.appcompat.app.AppCompatDialogFragment() {
    private val inflater by lazy { LayoutInflater.from(requireContext()) }
    /**
     * When this returns null, the dialog shows unbound and no dismiss events are observed.
     */
    abstract fun getViewModel(): QualityListViewModel?

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        // Inflate the binding so XML views stay connected to the view model observables.
        val binding = ChoiceFragmentBinding.inflate(inflater).apply {
            // Needed for the binding to follow LiveData updates from the view model.
            this.lifecycleOwner = this@BaseChoiceDialog
            this.viewModel = getViewModel()
        }

        return builder.setView(binding.root).create()
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reset the selection to none.
        getViewModel()?.selectedIndex?.apply {
            if (get() != -1) set(-1)

        }
    }

    /**
     * The dismiss observer is tied to this fragment's lifecycle. Allowing state loss keeps a
     * dismiss after the state is saved from throwing.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, state is restored from an empty bundle.
        getViewModel()?.apply {
            // Close the dialog when the view model emits a dismiss event.
            dismissEvents.observe(/* owner = */ this@BaseChoiceDialog, /* observer = */ DismissObserver { dismissAllowingStateLoss() })

            // Restore the view model's state from the fragment arguments.
            restoreState(arguments ?: Bundle.EMPTY)
        }
    }
}

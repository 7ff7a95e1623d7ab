/*
 * Shows an alert when a recipe timer ends. The arguments set by show2 are copied into a
 * dialog-scoped view model in onCreate, and onCreateDialog picks the buttons from isCurrent. Every
 * button listener emits on endedEvents, which this fragment collects to dismiss itself. The open
 * button also sends the recipe id on the activity-scoped view model's tickEvents.
 */
package recipe.timer2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.gardenor.food.base.BaseActivity
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.garritia.tdg.R

class TimerEndedDialogFragment : AppCompatDialogFragment() {

    /**
     * This view model is scoped to this dialog, so each dialog keeps its own values.
     */
    val viewModel by viewModels<TimerEndedViewModel>()

    /** The activity's view model, whose tickEvents tell the host which recipe to open. */
    val hostViewModel by activityViewModels<TimerEndedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the values fall back to id 0, a null title and not current.
        val args = arguments ?: Bundle.EMPTY

        // Values are read again from the arguments on every creation, including after recreation.
        viewModel.apply {
            recipeId = args.getLong("recipeId")
            recipeTitle = args.getString("recipeTitle")
            isCurrent = args.getBoolean("current", false)
        }

        // The collection is tied to lifecycleScope, so it stops when the fragment is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.endedEvents.collect {
                    // Allowing state loss keeps a late event, after state is saved, from throwing.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.recipe_timer_title)
            // The current-recipe message has no title, while the other message formats recipeTitle
            // into it.
            setMessage(if (viewModel.isCurrent) getString(R.string.recipe_timer_message_current) else getString(R.string.recipe_timer_message, viewModel.recipeTitle))
            if (viewModel.isCurrent) {
                setPositiveButton(android.R.string.ok, DismissClickListener(this@TimerEndedDialogFragment))
            } else {
                setNegativeButton(android.R.string.ok, CancelClickListener(this@TimerEndedDialogFragment))
                setPositiveButton(R.string.recipe_timer_open, OpenRecipeClickListener(this@TimerEndedDialogFragment))
            }
        }.create()
    }

    companion object {

        /**
         * Shows the dialog with a null tag, so every call adds a new dialog.
         */
        fun show2(manager: FragmentManager, recipeId: Long, recipeTitle: String?, current: Boolean) {
            TimerEndedDialogFragment().apply {
                arguments = bundleOf(
                    "recipeId" to recipeId,
                    "recipeTitle" to recipeTitle,
                    "current" to current
                )
            }.show(manager, null)
        }

        /**
         * current defaults to true only for id -1: showFromActivity() gives one OK button, while
         * showFromActivity(42L) gives cancel and open.
         */
        fun BaseActivity.showFromActivity(recipeId: Long = -1L, recipeTitle: String? = null, current: Boolean = recipeId == -1L) {
            show2(supportFragmentManager, recipeId, recipeTitle, current)
        }
    }
}

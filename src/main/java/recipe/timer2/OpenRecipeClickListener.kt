/*
 * Handles the open button by sending the recipe id to the host, then ending the dialog.
 */
package recipe.timer2

import android.content.DialogInterface
import app.coroutines.emitInScope
import app.coroutines.launchEmit

class OpenRecipeClickListener(private val dialog: TimerEndedDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        with(dialog.viewModel) {
            val recipeId = recipeId
            // A negative id, such as -1, sends nothing to the host.
            if (recipeId >= 0)
                dialog.hostViewModel.run { tickEvents.emitInScope(this, recipeId) }
            endedEvents.launchEmit(this)
        }
    }
}

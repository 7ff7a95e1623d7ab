/*
 * Handles the cancel button by emitting on the dialog's endedEvents, which the dialog collects to
 * dismiss itself.
 */
package recipe.timer2

import android.content.DialogInterface
import app.coroutines.launchEmit

class CancelClickListener(private val dialog: TimerEndedDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        with(dialog.viewModel) {
            endedEvents.launchEmit(this)
        }
    }
}

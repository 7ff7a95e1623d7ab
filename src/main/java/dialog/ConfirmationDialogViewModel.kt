/*
 * Holds the id and bundle of one confirmation and publishes them, followed by a dismissal, as
 * events on shared flows.
 */
package dialog

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.emitSuspend
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ConfirmationDialogViewModel : ViewModel() {

    var code = 0

    var inputParams: Bundle = Bundle.EMPTY

    val dismissEvents = MutableSharedFlow<Unit>()
    val resultEvents = MutableSharedFlow<Pair<Int, Bundle>>()

    // Publishes the confirmation result, then asks the dialog to close.
    fun sendResult() {
        viewModelScope.launch {
            // A default MutableSharedFlow keeps no replay, so this result reaches only collectors
            // that are active at that moment.
            resultEvents.emit(code to inputParams)
            dismissEvents.emitSuspend()
        }
    }

}

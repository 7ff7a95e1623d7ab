/*
 * Turns a tapped dialog row into a selection event and then a dismiss event. Row 0 emits 1 and row
 * 1 emits 0.
 */
package app.imagetype

import androidx.lifecycle.ViewModel
import app.coroutines.emitSuspend
import kotlinx.coroutines.flow.MutableSharedFlow

class ImageTypeViewModel : ViewModel() {
    val selectionEvents = MutableSharedFlow<Int>()
    val dismissEvents = MutableSharedFlow<Unit>()

    suspend fun onItemSelected(which: Int) {
        // Any other index returns early, so neither event is emitted and the dialog stays open.
        when (which) {
            0 -> selectionEvents.emit(1)
            1 -> selectionEvents.emit(0)
            else -> return
        }
        dismissEvents.emitSuspend()
    }

    companion object
}

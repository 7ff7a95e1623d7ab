/*
 * Copies every drag-state change into the fragment, and once a drag settles to idle it publishes a
 * playback position to the view model.
 */
package app.player3

import androidx.customview.widget.ViewDragHelper

class DragStateListener(private val owner: AbstractPlayerFragment) : com.gardenor.util.view.DragConstraintLayout.ViewDragStateListener {
override fun onViewDragStateChanged(state: Int)  {
            owner.dragState = state
            // Idle: drag has settled
            if (state == ViewDragHelper.STATE_IDLE) {
                val position = owner.playerInterface.getPosition()
                val duration = owner.playerInterface.getDuration()
                // In "dedicated" mode the raw position is published; any other mode publishes the
                // remaining time (e.g. duration 120, position 30 gives 90).
                owner.playerViewModel.positionData.value = if (owner.currentMode == "dedicated") {
                    position.toLong()
                } else {
                    (duration - position).toLong()
                }
            }
        }
}

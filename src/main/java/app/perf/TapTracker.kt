package app.perf

import android.view.MotionEvent
import hv.b_2
import hv.g_2

object TapTracker : g_2 {
    var lastTap: Tap? = null

    override fun a(motionEvent: MotionEvent, dispatch: (MotionEvent) -> b_2): b_2 {
        // Only ACTION_UP counts as a tap, so a press that is never released posts nothing.
        val isTap = motionEvent.action == MotionEvent.ACTION_UP
        if (isTap) {
            val eventTime = motionEvent.eventTime
            // The event's own time is read here, so the task does not depend on when the handler
            // runs it.
            handlers.Handlers.lazyHandler.value.post(TapStartTask(eventTime))
        }

        return dispatch(motionEvent).also {
            if (isTap) {
                // Posted once the event has been dispatched.
                handlers.Handlers.lazyHandler.value.post(PlayerBarEffect())
            }
        }
    }

    data class Tap(
        @JvmField
        val startTime: Long
    )
}

package app.perf

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import curtains.DispatchState
import curtains.TouchEventInterceptor

object TapTracker : TouchEventInterceptor {
    var lastTap: Tap? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun intercept(motionEvent: MotionEvent, dispatch: (MotionEvent) -> DispatchState): DispatchState {
        // Only ACTION_UP counts as a tap, so a press that is never released posts nothing.
        val isTap = motionEvent.action == MotionEvent.ACTION_UP
        if (isTap) {
            val eventTime = motionEvent.eventTime
            // The event's own time is read here, so the task does not depend on when the handler
            // runs it.
            mainHandler.post { lastTap = Tap(eventTime) }
        }

        return dispatch(motionEvent).also {
            if (isTap) {
                // Posted once the event has been dispatched: the tap ends after the work its
                // dispatch posted (the click) has run.
                mainHandler.post { lastTap = null }
            }
        }
    }

    data class Tap(
        @JvmField
        val startTime: Long
    )
}

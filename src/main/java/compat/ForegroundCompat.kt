package compat

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import com.garritia.tdg.R

/**
 * The foreground a view draws itself before API 23, where only FrameLayout has one: the drawable,
 * where it sits, and whether its bounds must be computed again.
 */
class ForegroundState {
    var drawable: Drawable? = null
    var gravity: Int = Gravity.FILL
    var fillBounds: Boolean = true
    var dirty: Boolean = false
    val bounds = Rect()
    val outBounds = Rect()
}

/** The foreground state of [view], made on first use. */
fun foregroundState(view: View): ForegroundState =
    view.getTag(R.id.foreground_state) as? ForegroundState
        ?: ForegroundState().also { view.setTag(R.id.foreground_state, it) }

/** Sets the foreground that [view] draws itself before API 23. */
fun setForegroundCompat(view: View, drawable: Drawable?) {
    val state = foregroundState(view)
    if (state.drawable === drawable) return
    state.drawable?.let {
        it.callback = null
        view.unscheduleDrawable(it)
    }
    state.drawable = drawable
    if (drawable != null) {
        drawable.callback = view
        if (drawable.isStateful) drawable.state = view.drawableState
    }
    view.setWillNotDraw(false)
    state.dirty = true
    view.requestLayout()
    view.invalidate()
}

/*
 * Builds a DragConstraintLayout by hand with a player view as its drag handle, lays it out at 1000
 * by 2000 pixels, and drags past the bottom edge to check where the player stops.
 */
package com.gardenor.util.view

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.garritia.tdg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DragConstraintLayoutTest {

    @Test
    fun theSmallPlayerFollowsTheFingerButStaysAboveTheBottomMargin() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The dragHandleView attribute names the player's id, which the layout can only resolve
        // once that child has been added.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.dragHandleView, "@id/player_pip_container").build()
        val layout = DragConstraintLayout(activity, attrs)
        val player = View(activity).apply { id = R.id.player_pip_container }
        layout.addView(player, ViewGroup.LayoutParams(200, 100))
        // onFinishInflate is protected and runs only when a layout is inflated from XML, so it is
        // called through reflection after the player is added.
        DragConstraintLayout::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(layout)
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 1000, 2000)

        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            val event = MotionEvent.obtain(time, time, action, 50f, y, 0)
            layout.onTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 50f)
        var y = 50f
        // Moves in 40-pixel steps from 50 to 2410, well past the 2000-pixel height.
        while (y < 2400f) {
            y += 40f
            touch(MotionEvent.ACTION_MOVE, y)
        }

        val margin = activity.resources.getDimensionPixelSize(R.dimen.small_player_margin)
        // With a 100-pixel player in a 2000-pixel layout, the lowest allowed top is 2000 - 100 -
        // margin. A margin of 16, for example, gives 1884.
        assertEquals(2000 - 100 - margin, player.top)
    }
}

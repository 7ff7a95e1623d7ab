/*
 * Reports a list or pager to the listener each time it is attached to a window. It also reports it
 * right away if the view is already attached when handed over.
 */
package listitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Tells a horizontal list's view model when the list (a slider) comes on screen.
 */
class ListItemHelper(private val listener: Listener) {

    interface Listener {
        fun onSliderShown(slider: Any)
    }

    fun attach(view: RecyclerView) = attachView(view)

    fun attachPager(pager: ViewPager2) = attachView(pager)

    private fun attachView(view: View) {
        // Without this call, a view already on screen would be reported only after its next
        // attach.
        if (view.isAttachedToWindow) listener.onSliderShown(view)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = listener.onSliderShown(v)
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

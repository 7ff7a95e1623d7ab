/*
 * Property delegate for an EmptyView's visibility listener. After the value changes, the new
 * listener is told at once whether the view is currently VISIBLE; a null listener receives
 * nothing.
 */
package ui.empty

import android.view.View
import com.gardenor.core.empty.EmptyView
import delegates.ObservableDelegate
import kotlin.reflect.KProperty

class VisibilityObserver(val view: EmptyView) : ObservableDelegate<EmptyView.VisibilityListener?>(null) {

    override fun afterChange(oldValue: EmptyView.VisibilityListener?, newValue: EmptyView.VisibilityListener?, property: KProperty<*>) {
        newValue?.onVisibilityChanged(view.visibility == View.VISIBLE)
    }
}

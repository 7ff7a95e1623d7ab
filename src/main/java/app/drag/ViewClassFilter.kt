/*
 * A predicate that accepts only DraggableView instances, including subclasses.
 */
package app.drag

import android.view.View
import views.DraggableView

class ViewClassFilter: (View) -> Boolean {
    private val viewClass = DraggableView::class.java

    override fun invoke(child: View): Boolean {
        return viewClass.isInstance(child)
    }

}

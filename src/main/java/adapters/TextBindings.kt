package adapters

import android.widget.TextView

/** The bindings' text adapter. */
object TextBindings {
    /** Sets the text only when it changed, so a rebind does not reset the view's selection. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text?.toString() != text?.toString()) view.text = text
    }
}

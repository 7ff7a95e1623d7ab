package callback

import android.view.View

/**
 * The click listener a binding puts on its views: it hands the click to the binding with the id
 * the binding gave it.
 */
class ClickCallback(private val handler: CallbackHandler, private val sourceId: Int) : View.OnClickListener {

    interface CallbackHandler {
        fun onCallback(sourceId: Int)
    }

    override fun onClick(view: View) {
        handler.onCallback(sourceId)
    }
}

/*
 * Clickable text span that passes its deeplink target to the listener on tap; while no listener is
 * set, a click does nothing.
 */
package app.article2

import android.text.style.ClickableSpan
import android.view.View
import com.gardenor.food.deeplink.DeeplinkTarget

class DeeplinkClickableSpan(private val target: DeeplinkTarget) : ClickableSpan() {

    var listener: DeeplinkHandler? = null

    override fun onClick(widget: View) {
        listener?.onDeeplink(target)
    }
}

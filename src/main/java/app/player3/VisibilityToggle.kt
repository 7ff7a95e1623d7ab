/*
 * Shows the overlay only for true; null or false makes it invisible but keeps its layout space.
 */
package app.player3

import android.view.View

class VisibilityToggle(private val fragment: AbstractPlayerFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        fragment.binding.overlay.visibility = if (p1 as Boolean? == true) View.VISIBLE else View.INVISIBLE
    }
}

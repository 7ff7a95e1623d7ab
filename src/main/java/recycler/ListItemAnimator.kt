package recycler

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The lists' item animator: rows fade and move in and out; a row whose content changes is bound
 * again in place, without the cross-fade that would blink its picture.
 */
class ListItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}

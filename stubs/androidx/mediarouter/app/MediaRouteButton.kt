// Stand-in for androidx.mediarouter's route button (androidx.mediarouter:mediarouter, not served): a plain
// image button that shows the remote indicator it is given.
package androidx.mediarouter.app

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class MediaRouteButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs) {

    fun setRemoteIndicatorDrawable(drawable: Drawable?) {
        setImageDrawable(drawable)
    }
}

package ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view a list puts on top of its rows to hold its banner (TopBannerContainer, DfpBannerContainer).
 * The list fragments create one per view and destroy it with the view.
 */
abstract class AdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /** Releases the banner; the container is not used again. */
    open fun destroy() = removeAllViews()
}

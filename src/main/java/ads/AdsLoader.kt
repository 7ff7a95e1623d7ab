package ads

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Follows the ad rows of the lists it is attached to while they are on screen: an ad container that
 * leaves the screen is let go, and destroyed too once [scope] has ended.
 */
class AdsLoader(private val scope: CoroutineScope) {
    private val shown = mutableSetOf<AdContainer>()

    fun attach(recyclerView: RecyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (view is AdContainer) shown += view
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                if (view is AdContainer) {
                    shown -= view
                    if (!scope.isActive) view.destroy()
                }
            }
        })
    }
}

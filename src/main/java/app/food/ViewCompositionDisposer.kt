package app.food

import androidx.compose.ui.platform.AbstractComposeView
import androidx.customview.poolingcontainer.isWithinPoolingContainer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposes the composition of [view] when the lifecycle is destroyed,
 * unless the view is within a pooling container.
 */
internal class ViewCompositionDisposer(private val view: AbstractComposeView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Views inside a pooling container keep their composition on destroy so the pool can reuse
        // them. All other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_DESTROY && !view.isWithinPoolingContainer) {
            view.disposeComposition()
        }
    }
}

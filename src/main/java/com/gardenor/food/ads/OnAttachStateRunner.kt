/*
 * Runs a one-shot binding when a view is attached to a window: if that view's parent is a
 * NativeAdView, the delegate binds target to it.
 */
package com.gardenor.food.ads

import android.view.View
import com.google.android.gms.ads.nativead.NativeAdView

class OnAttachStateRunner(
    val anchorView: View,
    val callback: NativeComponentsConstraintLayout.ViewPropertyDelegate,
    val target: View
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // When registered on anchorView, the listener removes itself before the parent check, so a
        // later attach never binds again, even if this parent was not a NativeAdView.
        anchorView.removeOnAttachStateChangeListener(this)
        (view.parent as? NativeAdView)?.let { parent ->
            callback.bindView(parent, target)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        // No-op.
    }
}

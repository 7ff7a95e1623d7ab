package com.gardenor.util.databinding

import android.view.View
import androidx.databinding.adapters.ListenerUtil

/**
 * Add or remove (based on listener changes) a listener on view.
 */
fun <T, L, AR, RR> T.addAndTrack(
    view: View,
    listener: L?,
    idRes: Int,
    addAction: T.(L) -> AR,
    removeAction: T.(L) -> RR
) {
    // trackListener stores the new listener under idRes and returns the previous one. That one is
    // removed first so only the latest stays attached.
    @Suppress("UNCHECKED_CAST")
    ListenerUtil.trackListener(view, listener, idRes)
        ?.let { removeAction(this, it) }

    // A null listener only detaches the old one.
    listener?.let { addAction(this, it) }
}

/**
 * Add or remove (based on listener changes) a listener on view.
 */
fun <V : View, L, AR, RR> V.addAndTrack(
    listener: L?,
    idRes: Int,
    addAction: V.(L) -> AR,
    removeAction: V.(L) -> RR
) {
    @Suppress("UNCHECKED_CAST")
    ListenerUtil.trackListener(this, listener, idRes)
        ?.let { removeAction(this, it) }

    listener?.let { addAction(this, it) }
}

// Stand-in for ExoPlayer's Cast extension (com.google.android.exoplayer:extension-cast, not served): it keeps
// the item and play state it is given; with no Cast session it sends nothing to a receiver.
package com.google.android.exoplayer2.ext.cast

import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.cast.framework.CastContext

class CastPlayer(private val castContext: CastContext) {

    var mediaItem: MediaItem? = null
        private set

    var playWhenReady: Boolean = false

    fun setMediaItem(item: MediaItem) {
        mediaItem = item
    }

    /** Kept for a session that never starts here. */
    var sessionAvailabilityListener: SessionAvailabilityListener? = null
        private set

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        sessionAvailabilityListener = listener
    }

    /** Lets go of the listener and the item, as the player's release does. */
    fun release() {
        sessionAvailabilityListener = null
        mediaItem = null
    }
}

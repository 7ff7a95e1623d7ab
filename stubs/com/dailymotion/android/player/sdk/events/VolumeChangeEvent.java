// Stand-in for the Dailymotion player SDK's events (not served): see PlayerWebView.
package com.dailymotion.android.player.sdk.events;

/** The sound was turned off or on. */
public class VolumeChangeEvent extends PlayerEvent {
    public final boolean muted;

    public VolumeChangeEvent(boolean muted) {
        super("volumechange", null);
        this.muted = muted;
    }
}

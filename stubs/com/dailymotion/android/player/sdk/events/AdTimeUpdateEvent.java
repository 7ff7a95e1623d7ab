// Stand-in for the Dailymotion player SDK's events (not served): see PlayerWebView.
package com.dailymotion.android.player.sdk.events;

/** The position of the ad that plays, in seconds. */
public class AdTimeUpdateEvent extends PlayerEvent {
    public final String time;

    public AdTimeUpdateEvent(String time) {
        super("ad_timeupdate", null);
        this.time = time;
    }
}

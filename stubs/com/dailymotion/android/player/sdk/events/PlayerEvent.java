// Stand-in for the Dailymotion player SDK's events (not served): see PlayerWebView.
package com.dailymotion.android.player.sdk.events;

/** An event of the embed player: its name and what it carries, if anything. */
public class PlayerEvent {
    public final String name;
    public final String payload;

    public PlayerEvent(String name, String payload) {
        this.name = name;
        this.payload = payload;
    }
}

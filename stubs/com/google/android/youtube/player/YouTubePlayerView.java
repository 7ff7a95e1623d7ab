// Stand-in for the YouTube Android Player API (a jar from Google, not served): the player's view. The player
// runs inside the YouTube app, which this machine does not have, so it plays nothing: starting it hands the
// listener a player at once, and the video it is cued with shows as its id on a plain grey placeholder (the
// listener's failure path, SERVICE_MISSING, is never taken).
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView video;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new TextView(context);
        video.setGravity(Gravity.CENTER);
        video.setTextColor(0xFFFFFFFF);
        video.setMinHeight((int) (200 * getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFF444444);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The player keeps the video it is cued with as the placeholder's text.
        YouTubePlayer player = video::setText;
        post(() -> listener.onInitializationSuccess(this, player, false));
    }
}

// Stand-in for the JW Player Android SDK (com.longtailvideo.jwplayer, not served; a player SDK is not rebuilt):
// the player view. It plays nothing: set up with a playlist, it shows the title of the item it would play. With
// advertising set it asks for the pre-roll first; there is no ad server, so the request fails at once and the
// item "plays" without ads, as the SDK does when an ad fails.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends FrameLayout {

    /** Hears that the player asks for an ad. */
    public interface OnAdRequestListener {
        void onAdRequest(Object event);
    }

    /** Hears that an ad break starts. */
    public interface OnAdBreakStartListener {
        void onAdBreakStart(Object event);
    }

    /** Hears that an ad could not be had. */
    public interface OnAdErrorListener {
        void onAdError(Object event);
    }

    private final TextView title;
    private final List<OnAdRequestListener> adRequestListeners = new ArrayList<>();
    private final List<OnAdErrorListener> adErrorListeners = new ArrayList<>();
    private FullscreenHandler fullscreenHandler;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF000000);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FullscreenHandler getFullscreenHandler() {
        return fullscreenHandler;
    }

    public void setFullscreenHandler(FullscreenHandler fullscreenHandler) {
        this.fullscreenHandler = fullscreenHandler;
    }

    public void addOnAdRequestListener(OnAdRequestListener listener) {
        adRequestListeners.add(listener);
    }

    public void addOnAdBreakStartListener(OnAdBreakStartListener listener) {
        // No ad break ever starts: there is no ad server.
    }

    public void addOnAdErrorListener(OnAdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    public void setup(PlayerConfig config) {
        if (config.getAdvertising() != null) {
            for (OnAdRequestListener listener : adRequestListeners) listener.onAdRequest(config.getAdvertising());
            for (OnAdErrorListener listener : adErrorListeners) listener.onAdError(config.getAdvertising());
        }
        List<PlaylistItem> playlist = config.getPlaylist();
        title.setText(playlist.isEmpty() ? "" : playlist.get(0).getTitle());
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}

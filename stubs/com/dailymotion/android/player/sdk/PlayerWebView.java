// Stand-in for the Dailymotion player SDK's web player (com.dailymotion.dailymotion-sdk-android, not served):
// a plain web view that loads no embed page, since the Dailymotion site can't be reached here. It keeps the
// state the player's commands set (video, paused or playing, position, mute, controls, full-screen button)
// and answers each command with the event the embed player would send.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dailymotion.android.player.sdk.events.AdTimeUpdateEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;
import com.dailymotion.android.player.sdk.events.VolumeChangeEvent;

import java.util.Map;

public class PlayerWebView extends WebView {

    /** Hears each event of the player. */
    public interface EventListener {
        void onEvent(PlayerEvent event);
    }

    private EventListener eventListener;
    private boolean initialized;
    private boolean videoPaused = true;
    private boolean ended;
    private boolean muted;
    private boolean fullscreenButton;
    private boolean playWhenReady;
    private boolean controls = true;
    private String videoId;
    private String baseUrl;
    private double positionMs;

    public PlayerWebView(Context context) {
        super(context);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /** Set up once, before the first video: the embed page and its settings. */
    public void initialize(String baseUrl, Map<String, String> queryParameters, Map<String, String> httpHeaders) {
        this.baseUrl = baseUrl;
        initialized = true;
        send(new PlayerEvent("apiready", null));
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Runs a command of the embed player, with its arguments. */
    public void callPlayerMethod(String method, Object... args) {
        switch (method) {
            case "load":
                Object video = args.length > 0 && args[0] instanceof Map ? ((Map<?, ?>) args[0]).get("video") : null;
                videoId = video != null ? video.toString() : null;
                positionMs = 0;
                ended = false;
                videoPaused = true;
                send(new PlayerEvent("video_start", null));
                if (playWhenReady) {
                    callPlayerMethod("play");
                }
                break;
            case "play":
                if (videoId != null) {
                    videoPaused = false;
                    ended = false;
                    send(new PlayerEvent("play", null));
                }
                break;
            case "pause":
                videoPaused = true;
                send(new PlayerEvent("pause", null));
                break;
            case "seek":
                positionMs = args.length > 0 && args[0] instanceof Number ? ((Number) args[0]).doubleValue() * 1000 : 0;
                send(new PlayerEvent("timeupdate", null));
                break;
            case "mute":
                muted = args.length > 0 && Boolean.TRUE.equals(args[0]);
                send(new VolumeChangeEvent(muted));
                break;
            case "controls":
                controls = args.length > 0 && Boolean.TRUE.equals(args[0]);
                break;
            default:
                send(new PlayerEvent("error", "Unknown player method " + method));
        }
    }

    /** Stops the player; no event is sent after this. */
    public void release() {
        eventListener = null;
        videoPaused = true;
        destroy();
    }

    public boolean getVideoPaused() {
        return videoPaused;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setFullscreenButton(boolean fullscreenButton) {
        this.fullscreenButton = fullscreenButton;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isMuted() {
        return muted;
    }

    /** The position in milliseconds. */
    public double getPosition() {
        return positionMs;
    }

    /** The duration is not known without the embed page. */
    public double getDuration() {
        return 0;
    }

    private void send(PlayerEvent event) {
        if (eventListener != null) {
            eventListener.onEvent(event);
        }
    }
}

/*
 * Declares a player wrapper's contract: binding to a lifecycle, loading and controlling media,
 * querying state, and registering one callback per event kind through the set methods.
 */
package app.player3;

public interface PlayerController {
    void bindLifecycle(androidx.lifecycle.LifecycleOwner lifecycleOwner, ProgressUpdateAction progressUpdateAction);

    void destroy();

    double getDuration();

    double getPosition();

    boolean isAdPlaying();

    boolean isBuffering();

    boolean isPlaying();

    void loadSource(String source, String options);

    void pause();

    void play();

    void prepare();

    void seekTo(double position);

    void setAdErrorListener(PlayerErrorNotifier playerErrorNotifier);

    void setAdEventListener(SyncAfterPrepareAction syncAfterPrepareAction);

    void setFullscreen(boolean fullscreen);

    void setMuted(boolean muted);

    /**
     * PlaybackEndedListener wraps this same action type and runs it when the player reaches state
     * 4.
     */
    void setOnEndedListener(PlaybackCompleteAction playbackCompleteAction);

    void setOnErrorListener(PlaybackErrorHandler playbackErrorHandler);

    void setPlayWhenReady(boolean playWhenReady);

    void setPlaybackListener(SyncAfterStopAction syncAfterStopAction);

    void setPlayerErrorListener(PlayerPauseAction playerPauseAction);

    /**
     * PlaybackReadyListener runs this action type when the player reaches state 3.
     */
    void setPlayerEventListener(QualitySourceRefresher qualitySourceRefresher);

    void setPlayerView(PlaybackStateHandler playbackStateHandler);

    void setProgressListener(FullscreenChangeAction fullscreenChangeAction);

    void setQualityListener(PlayerReleaseAction playerReleaseAction);

    void setSubtitleListener(PlayerStopAction playerStopAction);

    /**
     * VolumeChangeListener calls this handler with true when the volume drops to zero and with
     * false for any other volume.
     */
    void setVolumeListener(PlayingStateHandler playingStateHandler);

    void stop();
}

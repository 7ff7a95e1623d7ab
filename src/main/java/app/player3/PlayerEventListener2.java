/*
 * Lists the callbacks a player screen receives for ads, buffering, seeking, fullscreen, quality,
 * queue and playback state changes; implementers must define every method.
 */
package app.player3;

import com.gardenor.core.player.model.QualitySource;

import java.util.List;

public interface PlayerEventListener2 {
    void onAdClicked();

    void onAdFailed(media.PlayerError playerError);

    void onAdLoaded(media.PlayerError playerError);

    void onAdProgress(model.VideoItem mediaItem);

    void onAdSkipped(media.PlayerError playerError);

    void onAdTimeUpdate(model.VideoItem mediaItem);

    void onAdsComplete();

    void onAdsPause();

    void onAdsResume();

    void onAdsStart();

    void onBuffering();

    void onBufferingEnd();

    /**
     * The list is raw, so implementers must cast its elements themselves.
     */
    void onCuePointsChanged(List list);

    void onFullscreenEnter();

    void onFullscreenExit();

    void onMute();

    void onPlaybackStart();

    void onPlaybackStop();

    void onQualityChanged();

    /**
     * QualitySource items are the type QualityComparator orders by descending quality.
     */
    void onQualitySelected(QualitySource qualitySource);

    void onSeekEnd();

    void onSeekStart();

    void onSourceChanged(String source);

    /**
     * Both values are doubles, the same type PlayerController returns from getPosition and
     * getDuration.
     */
    void onTimeUpdate(double position, double duration);

    void onVideoComplete();

    void onVideoError(String message);

    void onVideoPause();

    void onVideoPlay();

    void onPlayerReady();

    void onPlaybackStarted();

    void onPlaybackPaused();

    void onPlaybackStopped();

    void onLivePause();

    void onQueueVideoStarted();

    void onNextVideo(model.VideoItem item);

    void onVideoSelected(model.VideoItem item);

    void onModeRequested(String mode);

    void onModeChanged(String mode);

    void onFullscreenChanged();
}

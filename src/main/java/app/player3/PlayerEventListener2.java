package app.player3;

import com.gardenor.core.player.model.QualitySource;

import java.util.List;

/**
 * Player, ad, quality and fullscreen events; implementers must supply every method, since none has
 * a default.
 */
public interface PlayerEventListener2 {
    void onAdClicked();

    void onAdFailed(app.playermodel.PlayerError playerError);

    void onAdLoaded(app.playermodel.PlayerError playerError);

    void onAdProgress(app.playermodel.MediaItem mediaItem);

    void onAdSkipped(app.playermodel.PlayerError playerError);

    void onAdTimeUpdate(app.playermodel.MediaItem mediaItem);

    void onAdsComplete();

    void onAdsPause();

    void onAdsResume();

    void onAdsStart();

    void onBuffering();

    void onBufferingEnd();

    void onCuePointsChanged(List list);

    void onFullscreenEnter();

    void onFullscreenExit();

    void onMute();

    void onPlaybackStart();

    void onPlaybackStop();

    void onQualityChanged();

    void onQualitySelected(QualitySource qualitySource);

    void onSeekEnd();

    void onSeekStart();

    void onSourceChanged(String source);

    /**
     * Position comes first, then duration, both doubles like PlayerController's getters.
     */
    void onTimeUpdate(double position, double duration);

    void onVideoComplete();

    void onVideoError(String message);

    void onVideoPause();

    void onVideoPlay();
}

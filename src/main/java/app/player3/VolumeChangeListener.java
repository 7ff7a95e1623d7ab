package app.player3;

import com.google.android.exoplayer2.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Player listener that only handles onVolumeChanged and turns the volume into a muted flag; every
 * other callback is empty.
 */
public final class VolumeChangeListener implements Player.Listener {
    /**
     * May be null, in which case volume changes are dropped.
     */
    public final Function1<Boolean, Unit> onVolumeChanged;

    public VolumeChangeListener(PlayingStateHandler playingStateHandler) {
        this.onVolumeChanged = playingStateHandler;
    }

    /**
     * Invoked on every volume report, even if the muted flag has not changed: volumes 0.5 then 0.8
     * report false twice.
     */
    @Override
    public void onVolumeChanged(float volume) {
        // Reports whether the player is now muted
        Function1<Boolean, Unit> listener = this.onVolumeChanged;
        // A null callback is skipped so volume updates never throw here.
        if (listener != null) {
            // This is an exact float comparison, so only 0.0 counts as muted. A volume of 0.01
            // reports false.
            listener.invoke(Boolean.valueOf(volume == 0.0f));
        }
    }
}

package app.player3;

import com.google.android.exoplayer2.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Player listener that only reacts to playback state changes in onPlaybackStateChanged; every other
 * callback is empty.
 */
public final class PlaybackReadyListener implements Player.Listener {
    /**
     * May be null, in which case onPlaybackStateChanged ignores every state.
     */
    public final Function0<Unit> onPlaybackReady;

    public PlaybackReadyListener(QualitySourceRefresher qualitySourceRefresher) {
        this.onPlaybackReady = qualitySourceRefresher;
    }

    /**
     * Fires the callback only for state 3. It runs once per call, so if state 3 is reported twice
     * the callback runs twice.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Function0<Unit> listener;
        // Returns early for any other state, or when no callback was given; the state itself is
        // not stored.
        if (state != 3 || (listener = this.onPlaybackReady) == null) {
            return;
        }
        listener.invoke();
    }
}

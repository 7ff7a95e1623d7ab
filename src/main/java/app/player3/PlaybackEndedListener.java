package app.player3;

import com.google.android.exoplayer2.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Player listener that only reacts to playback state changes in onPlaybackStateChanged; every other
 * callback is empty.
 */
public final class PlaybackEndedListener implements Player.Listener {
    /**
     * May be null, in which case onPlaybackStateChanged ignores every state.
     */
    public final Function0<Unit> onPlaybackEnded;

    public PlaybackEndedListener(PlaybackCompleteAction playbackCompleteAction) {
        this.onPlaybackEnded = playbackCompleteAction;
    }

    /**
     * Fires the callback only for state 4. It runs once per call, so if state 4 is reported twice
     * the callback runs twice.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Function0<Unit> listener;
        // Returns early for any other state, or when no callback was given; the state itself is
        // not stored.
        if (state != 4 || (listener = this.onPlaybackEnded) == null) {
            return;
        }
        listener.invoke();
    }
}

package app.player3;

import com.google.android.exoplayer2.metadata.Metadata;

import fd.a2_2;
import fd.l1_2;
import fd.m1_2;
import fd.y1_2;

import java.util.List;

/**
 * Player listener that only reacts to playback state changes in J; every other callback is empty.
 */
public final class PlaybackEndedListener implements m1_2.c_2 {
    /**
     * May be null, in which case J ignores every state.
     */
    public final uw.a_2<hw.y_2> onPlaybackEnded;

    public PlaybackEndedListener(PlaybackCompleteAction playbackCompleteAction) {
        this.onPlaybackEnded = playbackCompleteAction;
    }

    @Override // fd.m1_2.c_2
    public final void B(af.r_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void C(m1_2.b_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void D(boolean flag) {
    }

    @Override // fd.m1_2.c_2
    public final void E(fd.o_2 value) {
    }

    /**
     * Fires the callback only for state 4. It runs once per call, so if state 4 is reported twice
     * the callback runs twice.
     */
    @Override // fd.m1_2.c_2
    public final void J(int state) {
        uw.a_2<hw.y_2> listener;
        // Returns early for any other state, or when no callback was given; the state itself is
        // not stored.
        if (state != 4 || (listener = this.onPlaybackEnded) == null) {
            return;
        }
        listener.invoke();
    }

    @Override // fd.m1_2.c_2
    public final void K(ge.u0_2 first, af.p_2 second) {
    }

    @Override // fd.m1_2.c_2
    public final void M(boolean flag) {
    }

    @Override // fd.m1_2.c_2
    public final void O(int value, boolean flag) {
    }

    @Override // fd.m1_2.c_2
    public final void P(fd.z0_2 value, int code) {
    }

    @Override // fd.m1_2.c_2
    public final void Q(y1_2 value, int code) {
    }

    @Override // fd.m1_2.c_2
    public final void R(l1_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void S(int first, int second) {
    }

    @Override // fd.m1_2.c_2
    public final void T(int value) {
    }

    @Override // fd.m1_2.c_2
    public final void W(boolean flag) {
    }

    @Override // fd.m1_2.c_2
    public final void Y(fd.n_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void a0(int value, boolean flag) {
    }

    @Override // fd.m1_2.c_2
    public final void b0(float volume) {
    }

    @Override // fd.m1_2.c_2
    public final void c0(fd.o_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void d(Metadata metadata) {
    }

    @Override // fd.m1_2.c_2
    public final void f(ef.s_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void g() {
    }

    @Override // fd.m1_2.c_2
    public final void g0(fd.a1_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void h(boolean flag) {
    }

    @Override // fd.m1_2.c_2
    public final void i0(int value) {
    }

    @Override // fd.m1_2.c_2
    public final void j(List list) {
    }

    @Override // fd.m1_2.c_2
    public final void j0(a2_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void k0(int value, boolean flag) {
    }

    @Override // fd.m1_2.c_2
    public final void l0(int code, m1_2.d_2 first, m1_2.d_2 second) {
    }

    @Override // fd.m1_2.c_2
    public final void n0(m1_2.a_2 value) {
    }

    @Override // fd.m1_2.c_2
    public final void o0(boolean flag) {
    }

    @Override // fd.m1_2.c_2
    public final void s() {
    }

    @Override // fd.m1_2.c_2
    public final void y(int value) {
    }
}

package app.player3;

import com.google.android.exoplayer2.metadata.Metadata;

import fd.a2_2;
import fd.l1_2;
import fd.m1_2;
import fd.y1_2;

import java.util.List;

/**
 * Player listener that only handles b0 and turns the volume into a muted flag; every other
 * callback is empty.
 */
public final class VolumeChangeListener implements m1_2.c_2 {
    /**
     * May be null, in which case volume changes are dropped.
     */
    public final uw.l_2<Boolean, hw.y_2> onVolumeChanged;

    public VolumeChangeListener(PlayingStateHandler playingStateHandler) {
        this.onVolumeChanged = playingStateHandler;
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

    @Override // fd.m1_2.c_2
    public final void J(int state) {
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

    /**
     * Invoked on every volume report, even if the muted flag has not changed: volumes 0.5 then 0.8
     * report false twice.
     */
    @Override // fd.m1_2.c_2
    public final void b0(float volume) {
        // Reports whether the player is now muted
        uw.l_2<Boolean, hw.y_2> listener = this.onVolumeChanged;
        // A null callback is skipped so volume updates never throw here.
        if (listener != null) {
            // This is an exact float comparison, so only 0.0 counts as muted. A volume of 0.01
            // reports false.
            listener.invoke(Boolean.valueOf(volume == 0.0f));
        }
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

package app.player3

import com.google.android.exoplayer2.metadata.Metadata
import dp.PlayerError
import fd.a2_2
import fd.l1_2
import fd.m1_2
import fd.y1_2
import java.io.IOException

/**
 * Only E acts. Every other callback, including o0, is an empty override required by m1_2.c_2.
 */
class PlayerErrorListener(private val onErrorCallback: ((PlayerError) -> Unit)?) :
    m1_2.c_2 {
    override fun B(value: af.r_2?) {}
    override fun C(value: m1_2.b_2?) {}
    override fun D(flag: Boolean) {}
    override fun J(value: Int) {}
    override fun K(first: ge.u0_2?, second: af.p_2?) {}
    override fun M(flag: Boolean) {}
    override fun O(value: Int, flag: Boolean) {}
    override fun P(value: fd.z0_2?, index: Int) {}
    override fun Q(value: y1_2?, index: Int) {}
    override fun R(value: l1_2?) {}
    override fun S(first: Int, second: Int) {}
    override fun T(value: Int) {}
    override fun W(flag: Boolean) {}
    override fun Y(value: fd.n_2?) {}
    override fun a0(value: Int, flag: Boolean) {}
    override fun b0(value: Float) {}
    override fun c0(error: fd.o_2?) {}
    override fun d(metadata: Metadata?) {}
    override fun f(value: ef.s_2?) {}
    override fun g() {}
    override fun g0(value: fd.a1_2?) {}
    override fun h(flag: Boolean) {}
    override fun i0(value: Int) {}
    override fun j(list: List<*>?) {}
    override fun j0(value: a2_2?) {}
    override fun k0(value: Int, flag: Boolean) {}
    override fun l0(
        value: Int,
        first: m1_2.d_2?,
        second: m1_2.d_2?
    ) {
    }

    override fun n0(value: m1_2.a_2?) {}
    override fun o0(flag: Boolean) {}
    override fun s() {}
    override fun y(value: Int) {}

    override fun E(error: fd.o_2) {
        // A null callback turns the error into a no-op.
        onErrorCallback?.let { callback ->
            // Types 0, 1 and 2 report the wrapped cause, any other type the error itself
            val exception: Exception = when (error.d) {
                0 -> {
                    com.google.android.gms.internal.ads.n0_2.p(error.d == 0)
                    // Any mapped type has the same rule. A null cause throws NullPointerException,
                    // and a cause of another class throws ClassCastException, before the callback
                    // runs.
                    error.cause!! as IOException
                }

                1 -> {
                    com.google.android.gms.internal.ads.n0_2.p(error.d == 1)
                    error.cause!! as Exception
                }

                2 -> {
                    com.google.android.gms.internal.ads.n0_2.p(error.d == 2)
                    error.cause!! as RuntimeException
                }

                else -> error
            }
            // A null exception message is passed through as it is. The second argument is always
            // null.
            callback(PlayerError(exception.message, null))
        }

    }
}

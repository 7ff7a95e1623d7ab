/*
 * Draws a button's inner content. The values it needs are the outer change flags, the enabled
 * state and the label, all captured when PromoComposables.ButtonComposable wraps it with jj.a_2.j.
 * If the skip test fails, it wraps y0.h_2.a_2.a in an animated modifier and emits a layout node
 * through a fixed sequence of composer calls. It then builds a transition keyed on enabled under
 * the name "buttonContent". That transition goes to two ou.a_2.a calls: one with NegateBoolean and
 * a SubtitleLabel, and one with UnboxBoolean and the fading icon.
 */
package app.emptystate

import a0.b0_2
import androidx.compose.ui.platform.c4_2
import androidx.compose.ui.platform.i1_2
import androidx.compose.ui.platform.x1_2
import com.google.android.gms.internal.ads.b80
import fd.z1_2
import m2.k_2
import r1.c0_2
import t.g1_2
import t.s0_2
import t.y0_2
import t1.w_2
import x.k1_2

class ButtonContent(
    val changedFlags: Int, val enabled: Boolean, val label: String
) : (k1_2, n0.i_2, Int) -> Unit {
    override fun invoke(
        buttonScope: k1_2, composer: n0.i_2, changed: Int
    ) {
        // Only bits 0x01, 0x10 and 0x40 are tested, and the result must be exactly 16. For
        // example, changed = 0x10 can skip, but 0x50 rebuilds.
        if ((changed and 0x51) == 16 && composer.k()) {
            composer.E()
        } else {
            val alignment = y0.a_2.a_3.e
            val modifier = y0.h_2.a_2.a
            val animationSpec: s0_2 = b80.o(0.0f, null, 7)
            val animatedModifier = y0.g_2.a(modifier, x1_2.a_5, s.j_2(animationSpec, null))
            // Layout node holding both animated states of the button content
            composer.v(733328855)
            val measurePolicy: c0_2 = x.j_2.c(alignment, false, composer)
            composer.v(-1323940314)
            val density = composer.z(i1_2.e_4) as m2.b_2
            val layoutDirection = composer.z(i1_2.k_4) as k_2
            val viewConfiguration = composer.z(i1_2.o_3) as c4_2
            val nodeFactory: w_2.a = t1.f.a_2.b_4
            val materializer: u0.a_2 = b0_2.h(animatedModifier)
            if (composer.l() !is n0.d_2) {
                a2.c_2.x()
            }
            // The node is created or reused between composer.C() and composer.D(). Its measure
            // policy, density, layout direction and view configuration are then set in that order.
            composer.C()
            if (composer.h()) {
                composer.m(nodeFactory)
            } else {
                composer.o()
            }
            composer.D()
            dg.a_2.x(composer, measurePolicy, t1.f.a_2.e_4)
            dg.a_2.x(composer, density, t1.f.a_2.d_4)
            dg.a_2.x(composer, layoutDirection, t1.f.a_2.f_3)
            androidx.activity.q.g(0, materializer, z1_2.b(composer, viewConfiguration, t1.f.a_2.g, composer),
                composer, 2058660585, -2137368960)
            // The shift takes the enabled slot (0x380) of the outer flags. For example,
            // changedFlags = 0x180 gives (0x180 shr 6) and 0xe = 6, and ORing with 0x30 gives
            // 0x36.
            val transition: y0_2 = g1_2.c(enabled, "buttonContent", composer, ((changedFlags shr 6) and 0xe) or 0x30, 0)
            // Label while disabled, progress content while enabled
            ou.a_2.a(transition, NegateBoolean, null,
                jj.a_2.j(composer, 792638953, SubtitleLabel(label, changedFlags)), composer, 3120, 2)
            ou.a_2.a(transition, UnboxBoolean, null, PromoComposables.FadingIconComposable, composer, 3120, 2)
            androidx.activity.result.d_2.d(composer)
        }
    }
}

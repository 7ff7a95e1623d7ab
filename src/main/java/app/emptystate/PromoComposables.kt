/*
 * Holds composable lambdas, each built once by jj.a_2.k with a fixed integer key. The text lambdas
 * share one shape: if slot 0x70 of the change mask is empty, they add 32 or 16 depending on
 * composer.J of the value. They then either call composer.E() or draw the text with a style field
 * read through m4_2.a_5. The two button lambdas fill each argument's slot the same way, then pass
 * a ButtonContent or TitleLabel, built from the merged flags, as the button content.
 * IconComposable and ButtonIconComposable share one body, and so do each title pair and each
 * subtitle pair.
 */
package app.emptystate

import g0.i4_2
import g0.l4_2
import g0.m4_2
import u.m1_2

object PromoComposables {

    // Composable lambdas for the icon, title, subtitle and button slots.
    // The bit tests on the changed flags let the composer skip unchanged content.

    val IconComposable: u0.a_2 = jj.a_2.k(782941131, { _: x.t_2, icon: g1.c_2, composer: n0.i_2, _: Int ->
        m1_2.a(icon, null, null, null, null, 0.0f, null, composer, 56, 124)
    }, false)

    /**
     * Uses style field e; SubtitleComposable differs only by using field h.
     */
    val TitleComposable: u0.a_2 = jj.a_2.k(219628266, { _: x.t_2, title: String, composer: n0.i_2, changed: Int ->
        var flags = changed
        if ((flags and 0x70) == 0) {
            flags = flags or (if (composer.J(title)) 32 else 16)
        }
        // 0x2d1 keeps bits 0x1, 0x10, 0x40, 0x80 and 0x200. For example, flags = 0x90 matches 144,
        // so the composer.E() path is taken only when composer.k() is also true.
        if ((flags and 0x2d1) == 144 && composer.k()) {
            composer.E()
        } else {
            // Moves the title slot down to the low bits: flags = 0x20 gives (0x20 shr 3) and 0xe =
            // 4.
            i4_2.c(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                (composer.z(m4_2.a_5) as l4_2).e, composer, (flags shr 3) and 0xe, 0, 32766)
        }
    }, false)

    val SubtitleComposable: u0.a_2 = jj.a_2.k(-1750997402, { _: x.t_2, subtitle: String, composer: n0.i_2, changed: Int ->
        var flags = changed
        if ((flags and 0x70) == 0) {
            flags = flags or (if (composer.J(subtitle)) 32 else 16)
        }
        if ((flags and 0x2d1) == 144 && composer.k()) {
            composer.E()
        } else {
            i4_2.c(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                (composer.z(m4_2.a_5) as l4_2).h, composer, (flags shr 3) and 0xe, 0, 32766)
        }
    }, false)

    val FadingIconComposable: u0.a_2 = jj.a_2.k(1180217440, { _: s.h_2, composer: n0.i_2, _: Int ->
        g0.r1_2.a(null, g0.o_2.b((composer.z(g0.o_2.a_5) as g0.n_2).f(), composer), 0.0f, composer, 0, 5)
    }, false)

    val ButtonComposable: u0.a_2 = jj.a_2.k(-1261522456, {
            _: x.t_2,
            buttonText: String,
            buttonEnabled: Boolean,
            onButtonClick: () -> Unit,
            composer: n0.i_2,
            changed: Int ->
        var flags: Int
        // Each argument has a three-bit slot: buttonText uses 0x70, buttonEnabled uses 0x380 and
        // onButtonClick uses 0x1c00. Each test reads the incoming changed value, not the partly
        // merged flags.
        if ((changed and 0x70) == 0) {
            flags = (if (composer.J(buttonText)) 32 else 16) or changed
        } else {
            flags = changed
        }
        if ((changed and 0x380) == 0) {
            flags = flags or (if (composer.a(buttonEnabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            flags = flags or (if (composer.J(onButtonClick)) 2048 else 1024)
        }
        // Matching 9360 (0x2490) needs bit 0x2000 plus the low markers 16, 128 and 1024 in all
        // three slots, with 0x1, 0x40, 0x200 and 0x8000 clear.
        if ((0xb6d1 and flags) == 9360 && composer.k()) {
            composer.E()
        } else {
            // (flags shr 9) and 0xe carries the onButtonClick slot: 0x800 gives 4, which is then
            // ORed with 0x30000000. The merged flags also reach ButtonContent.
            g0.m_2.a(onButtonClick, null, false, null, null, null, null, null, null,
                jj.a_2.j(composer, -655908872, ButtonContent(flags, buttonEnabled, buttonText)), composer,
                ((flags shr 9) and 0xe) or 0x30000000, 510)
        }
    }, false)

    val ButtonIconComposable: u0.a_2 = jj.a_2.k(-1929542932, { _: x.t_2, icon: g1.c_2, composer: n0.i_2, _: Int ->
        m1_2.a(icon, null, null, null, null, 0.0f, null, composer, 56, 124)
    }, false)

    val ButtonTitleComposable: u0.a_2 = jj.a_2.k(613243851, { _: x.t_2, title: String, composer: n0.i_2, changed: Int ->
        var flags = changed
        if ((flags and 0x70) == 0) {
            flags = flags or (if (composer.J(title)) 32 else 16)
        }
        if ((flags and 0x2d1) == 144 && composer.k()) {
            composer.E()
        } else {
            i4_2.c(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                (composer.z(m4_2.a_5) as l4_2).e, composer, (flags shr 3) and 0xe, 0, 32766)
        }
    }, false)

    val ButtonSubtitleComposable: u0.a_2 = jj.a_2.k(-1891563961, { _: x.t_2, subtitle: String, composer: n0.i_2, changed: Int ->
        var flags = changed
        if ((flags and 0x70) == 0) {
            flags = flags or (if (composer.J(subtitle)) 32 else 16)
        }
        if ((flags and 0x2d1) == 144 && composer.k()) {
            composer.E()
        } else {
            i4_2.c(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                (composer.z(m4_2.a_5) as l4_2).h, composer, (flags shr 3) and 0xe, 0, 32766)
        }
    }, false)

    val ButtonWithTextComposable: u0.a_2 = jj.a_2.k(1950242541, {
            _: x.t_2,
            buttonText: String,
            onButtonClick: () -> Unit,
            composer: n0.i_2,
            changed: Int ->
        var flags: Int
        if ((changed and 0x70) == 0) {
            flags = (if (composer.J(buttonText)) 32 else 16) or changed
        } else {
            flags = changed
        }
        if ((changed and 0x380) == 0) {
            // Here the 0x380 slot belongs to onButtonClick, because this lambda takes no enabled
            // argument.
            flags = flags or (if (composer.J(onButtonClick)) 256 else 128)
        }
        // Matching 1168 (0x490) needs the low markers 16 and 128 plus bit 0x400.
        if ((flags and 0x16d1) == 1168 && composer.k()) {
            composer.E()
        } else {
            // (flags shr 6) and 0xe carries the onButtonClick slot 0x380: 0x100 gives 4.
            g0.m_2.a(onButtonClick, null, false, null, null, null, null, null, null,
                jj.a_2.j(composer, -797624067, TitleLabel(buttonText, flags)), composer,
                ((flags shr 6) and 0xe) or 0x30000000, 510)
        }
    }, false)

}

/*
 * Composes, directly against the composer, a column holding an icon, a bold title and a
 * label-styled subtitle taken from three resource ids. A dirty mask built from changed decides
 * whether it calls E() and emits nothing, or builds the column node and its three children; either
 * way it ends by giving the scope from X(), if there is one, a CommentCardContent holding the
 * original arguments.
 */
package app.ui2;

import a0.b0_2;

import androidx.activity.p_2;
import androidx.activity.u_2;
import androidx.compose.ui.platform.c4_2;
import androidx.compose.ui.platform.i1_2;
import androidx.datastore.preferences.protobuf.l1_2;
import androidx.datastore.preferences.protobuf.u0_2;

import app.food.FoodTypography2;

import com.garritia.tdg.R;

import app.layout.l_2;

import k0.t3_2;

import m2.k_2;

import n0.c2_2;
import n0.f0_2;
import n0.f0_2$b;
import n0.j_2;

import r1.c0_2;

import t1.w_2$a;

import u.m1_2;

import x.r1_2;
import x.r_2;

import z1.w_2;

public final class TitleSectionKt {
    /**
     * Displays an icon above a title and a subtitle.
     *
     * @param iconResId the drawable resource of the icon
     * @param titleResId the string resource of the title
     * @param subtitleResId the string resource of the subtitle
     */
    public static final void TitleSection(int iconResId, int titleResId, int subtitleResId, int changed,
            n0.i_2 composer) {
        j_2 restartComposer = composer.j(262937834);
        int dirty;
        // Bits 0x0e belong to iconResId: when the caller left them zero, 4 or 2 is added according
        // to e(iconResId); otherwise changed is kept as is.
        if ((changed & 0xe) == 0) {
            dirty = (restartComposer.e(iconResId) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same scheme for titleResId in bits 0x70, using 32 or 16.
        if ((changed & 0x70) == 0) {
            dirty |= restartComposer.e(titleResId) ? 32 : 16;
        }
        // Subtitle bits 0x380 add 256 or 128 inline. Example: changed 0 with all three e checks
        // false gives 2|16|128 = 146, and 146 & 0x2db stays 146, so E() runs when k() holds; a
        // true check puts 4, 32 or 256 in place of 2, 16 or 128, bits outside 0x2db, so the test
        // fails.
        if ((((changed & 0x380) == 0 ? dirty | (restartComposer.e(subtitleResId) ? 256 : 128) : dirty) & 0x2db) == 146
                && restartComposer.k()) {
            restartComposer.E();
        } else {
            f0_2$b marker = f0_2.a_5;
            y0.h_2 modifier = r1_2.g(r1_2.h(y0.h_2.a_2.a, 165));
            restartComposer.v(-718610088);
            float margin = l1_2.n(R.dimen.default_title_margin, restartComposer);
            restartComposer.I();
            y0.h_2 paddedModifier = u_2.H(modifier, margin, 0.0F, 2);
            y0.b_2.a_2 alignment = y0.a_2.a_3.m;
            restartComposer.v(-483455358);
            c0_2 measurePolicy = r_2.a(x.d_2.c, alignment, restartComposer);
            restartComposer.v(-1323940314);
            m2.b_2 density = (m2.b_2) restartComposer.z(i1_2.e_4);
            k_2 layoutDirection = (k_2) restartComposer.z(i1_2.k_4);
            c4_2 viewConfiguration = (c4_2) restartComposer.z(i1_2.o_3);
            w_2$a nodeFactory = t1.f.a_2.b_4;
            u0.a_2 content = b0_2.h(paddedModifier);
            // When restartComposer.a is not an n0.d_2, a2.c_2.x() is called and throw null raises
            // a NullPointerException if it returns.
            if (!(restartComposer.a instanceof n0.d_2)) {
                a2.c_2.x();
                throw null;
            }
            restartComposer.C();
            if (restartComposer.L) {
                restartComposer.m(nodeFactory);
            } else {
                restartComposer.o();
            }
            restartComposer.x = false;
            dg.a_2.x(restartComposer, measurePolicy, t1.f.a_2.e_4);
            dg.a_2.x(restartComposer, density, t1.f.a_2.d_4);
            dg.a_2.x(restartComposer, layoutDirection, t1.f.a_2.f_3);
            l_2.d(0, content, u0_2.b(restartComposer, viewConfiguration, t1.f.a_2.g, restartComposer), restartComposer,
                    2058660585, -1163856341);
            m1_2.a(ch.a_2.N(iconResId, restartComposer), null, null, null, null, 0.0F, null, restartComposer, 56, 124);
            String title = jj.a_2.M(titleResId, restartComposer);
            // Each typography lookup is followed by U(false), so the title and subtitle paths make
            // the same calls.
            FoodTypography2 typography = (FoodTypography2) cz.f.b(restartComposer, 1281826970);
            restartComposer.U(false);
            w_2 titleStyle = typography.boldSubtitle;
            // Title and subtitle calls share every other argument, including new l2.h_2(3) and
            // 32254, differing only in text and style: boldSubtitle here, label below.
            t3_2.c(title, null, 0L, 0L, null, null, null, 0L, null, new l2.h_2(3), 0L, 0, false, 0, null, titleStyle,
                    restartComposer, 0, 0, 32254);
            String subtitle = jj.a_2.M(subtitleResId, restartComposer);
            FoodTypography2 subtitleTypography = (FoodTypography2) cz.f.b(restartComposer, 1281826970);
            restartComposer.U(false);
            w_2 subtitleStyle = subtitleTypography.label;
            t3_2.c(subtitle, null, 0L, 0L, null, null, null, 0L, null, new l2.h_2(3), 0L, 0, false, 0, null,
                    subtitleStyle, restartComposer, 0, 0, 32254);
            p_2.c(restartComposer, false, false, true, false);
            restartComposer.U(false);
        }
        c2_2 scope = restartComposer.X();
        if (scope != null) {
            // The stored arguments are the three resource ids and the original changed flags, not
            // dirty.
            scope.d = new CommentCardContent(iconResId, titleResId, subtitleResId, changed);
        }
    }
}

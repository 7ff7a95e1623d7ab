/*
 * Composable that draws the step-by-step onboarding panel as a column. The column holds a tooltip
 * text, a message text, the onboarding illustration and an ActionButton that calls onClick. Before
 * drawing, it works out dirty bits from dirtyParam and defaultFlag and may skip drawing entirely.
 * At the end it registers a ContentUpdate so the panel can be redrawn with the same arguments.
 */
package stepbystep;

import a0.b0_2;

import androidx.activity.p_2;
import androidx.activity.u_2;
import androidx.compose.ui.platform.c4_2;
import androidx.compose.ui.platform.i1_2;
import androidx.compose.ui.platform.x1_2;
import androidx.compose.ui.platform.x1_2$a;
import androidx.datastore.preferences.protobuf.u0_2;

import app.ui.buttons.ButtonsKt;

import com.google.android.gms.internal.ads.bc0;
import com.google.android.gms.internal.ads.so0;
import com.garritia.tdg.R;

import k0.t3_2;

import n0.c2_2;
import n0.f0_2;
import n0.f0_2$b;

import r1.c0_2;

import t1.w_2$a;

import u.m1_2;

import util.BundleUtils;

import x.r1_2;
import x.r_2;
import x.z_2;

import z1.w_2;

public final class LastStepScreen {

   public static final void StepByStepOnboarding(y0.h_2 modifier, uw.a_2 onClick, n0.i_2 composer, int dirtyParam, int defaultFlag) {
      n0.j_2 composer2 = composer.j(328736257);
      int flag0 = defaultFlag & 1;
      int dirty0;
      y0.h_2 modifier2;
      // Marks which parameters changed or use their default value.
      if(flag0 != 0) {
         // Bit 1 of defaultFlag means the modifier was defaulted; for example, defaultFlag 1 with
         // dirtyParam 0 gives dirty0 6, and modifier2 later becomes the companion modifier.
         dirty0 = dirtyParam | 6;
         modifier2 = modifier;
      } else if((dirtyParam & 14) == 0) {
         modifier2 = modifier;
         if(composer2.J(modifier)) {
            dirty0 = dirtyParam | 4;
         } else {
            dirty0 = dirtyParam | 2;
         }
      } else {
         modifier2 = modifier;
         dirty0 = dirtyParam;
      }

      // onClick uses the next slot in the same way: mask 112, with 48 for a default and 32 or 16
      // depending on y.
      int flag1 = defaultFlag & 2;
      if(flag1 != 0) {
         dirty0 |= 48;
      } else if((dirtyParam & 112) == 0) {
         int b0;
         if(composer2.y(onClick)) {
            b0 = 32;
         } else {
            b0 = 16;
         }

         dirty0 |= b0;
      }

      int i0;
      // Skips drawing and calls E() when the bits under mask 91 equal 18 and k() holds. For
      // example, dirtyParam 0 and defaultFlag 0 with both comparisons false gives 2 | 16 = 18, and
      // 18 & 91 = 18.
      if((dirty0 & 91) == 18 && composer2.k()) {
         composer2.E();
         i0 = dirty0;
      } else {
         y0.h_2.a_2 companion = y0.h_2.a_2.a;
         // The default modifier is replaced only after the skip check, and this modifier2 is what
         // the restart block receives.
         if (flag0 != 0) {
            modifier2 = companion;
         }

         i0 = dirty0;
         f0_2$b modifier3 = f0_2.a_5;
         float spacing = bc0.h(composer2);
         // 30 is passed as the last padding argument here and again as the button's spacing
         // argument.
         float largeSpacing = 30;
         y0.h_2 padded = u_2.I(modifier2, bc0.h(composer2), spacing, bc0.h(composer2), largeSpacing);

         // Column layout node holding the onboarding content.
         composer2.v(-483455358);
         c0_2 measurePolicy = r_2.a(x.d_2.c, y0.a_2.a_3.l, composer2);
         composer2.v(-1323940314);
         m2.b_2 density = (m2.b_2)composer2.z(i1_2.e_4);
         m2.k_2 layoutDirection = (m2.k_2)composer2.z(i1_2.k_4);
         c4_2 viewConfiguration = (c4_2)composer2.z(i1_2.o_3);
         t1.f.C0.getClass();
         w_2$a constructor = t1.f.a_2.b_4;
         u0.a_2 content = b0_2.h(padded);
         // The column node can only be emitted when composer2.a is an n0.d_2; otherwise a2.c_2.x()
         // runs and throw null ends the call.
         if(!(composer2.a instanceof n0.d_2)) {
            a2.c_2.x();
            throw null;
         }
         composer2.C();
         if(composer2.L) {
            composer2.m(constructor);
         } else {
            composer2.o();
         }
         composer2.x = false;
         dg.a_2.x(composer2, measurePolicy, t1.f.a_2.e_4);
         dg.a_2.x(composer2, density, t1.f.a_2.d_4);
         dg.a_2.x(composer2, layoutDirection, t1.f.a_2.f_3);
         gd.l_2.d(0, content, u0_2.b(composer2, viewConfiguration, t1.f.a_2.g, composer2), composer2, 2058660585, -1163856341);

         String tooltip = BundleUtils.getString(R.string.recipe_step_by_step_tooltip_message, composer2);
         w_2 tooltipStyle = so0.w(composer2).e;
         long tooltipColor = so0.t(composer2).d;
         t3_2.c(tooltip, r1_2.f(companion, 1.0F), tooltipColor, 0L, null, null, null, 0L, null, new l2.h_2(3), 0L, 0, false, 0, null, tooltipStyle, composer2, 48, 0, 32248);
         String message = BundleUtils.getString(R.string.recipe_step_by_step_onboarding_message, composer2);
         w_2 messageStyle = so0.w(composer2).k;
         long messageColor = so0.t(composer2).j;
         t3_2.c(message, u_2.J(r1_2.f(companion, 1.0F), 0.0F, 10, 0.0F, 0.0F, 13), messageColor, 0L, null, null, null, 0L, null, new l2.h_2(3), 0L, 0, false, 0, null, messageStyle, composer2, 48, 0, 32248);
         g1.c_2 painter = ch.a_2.N(R.drawable.ic_onboarding_step_by_step, composer2);
         y0.b_2.a_2 alignment = y0.a_2.a_3.m;
         x1_2$a contentScale = x1_2.a_5;
         m1_2.a(painter, null, u_2.J(new z_2(alignment), 0.0F, 15, 0.0F, 0.0F, 13), null, null, 0.0F, null, composer2, 56, 120);
         String s = BundleUtils.getString(R.string.recipe_step_by_step_onboarding_button, composer2);
         y0.h_2 modifier4 = r1_2.f(companion, 1.0F);
         // (i0 << 15) & 3670016 moves onClick's dirty bits to match onClick's place in
         // ActionButton's arguments. For example, 32 << 15 = 1048576 and 16 << 15 = 524288, and
         // both fall inside the mask.
         ButtonsKt.ActionButton(s, u_2.J(modifier4, 0.0F, largeSpacing, 0.0F, 0.0F, 13), null, null, false, null, onClick, null, composer2, (i0 << 15) & 3670016 | 48, 188);
         p_2.c(composer2, false, false, true, false);
         composer2.U(false);
      }

      // Registers the block that re-runs this composable on recomposition.
      c2_2 scope = composer2.X();
      if(scope != null) {
         // The restart block receives the original dirtyParam and defaultFlag, not dirty0, so a
         // rerun recomputes the flags from scratch.
         scope.d = new ContentUpdate(modifier2, onClick, dirtyParam, defaultFlag);
      }

   }
}

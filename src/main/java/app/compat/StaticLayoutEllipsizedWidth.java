/*
 * Forwards the width used for ellipsizing to a StaticLayout.Builder.
 */
package app.compat;

import android.text.StaticLayout;

public final class StaticLayoutEllipsizedWidth {
   public static void applyEllipsizedWidth(StaticLayout.Builder builder, int width) {
      builder.setEllipsizedWidth(width);
   }
}

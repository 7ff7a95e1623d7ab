/*
 * Forwards the include-padding flag to a StaticLayout.Builder.
 */
package app.compat;

import android.text.StaticLayout;

public final class StaticLayoutIncludePad {
   public static void applyIncludePad(StaticLayout.Builder builder, boolean includePad) {
      builder.setIncludePad(includePad);
   }
}

/*
 * Sets the paragraph alignment on a StaticLayout.Builder through a single static call.
 */
package app.compat;

import android.text.Layout;
import android.text.StaticLayout;

public final class StaticLayoutAlignment {
   public static void applyAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
      builder.setAlignment(alignment);
   }
}

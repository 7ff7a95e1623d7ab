/*
 * Sets how text is truncated on a StaticLayout.Builder, forwarding the TruncateAt value as given.
 */
package app.compat;

import android.text.StaticLayout;
import android.text.TextUtils;

public final class StaticLayoutEllipsize {
   public static void applyEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
      builder.setEllipsize(truncateAt);
   }
}

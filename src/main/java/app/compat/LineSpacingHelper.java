/*
 * Forwards a flag to the StaticLayout.Builder setting for line spacing from fallback fonts.
 */
package app.compat;

import android.text.StaticLayout;

public final class LineSpacingHelper {
   public static void applyUseFallbackSpacing(StaticLayout.Builder builder, boolean value) {
      builder.setUseLineSpacingFromFallbacks(value);
   }
}

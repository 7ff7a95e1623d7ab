/*
 * Forwards a hyphenation frequency value unchanged to a StaticLayout.Builder.
 */
package app.compat;

import android.text.StaticLayout;

public final class StaticLayoutHyphenation {
   public static void applyHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {
      builder.setHyphenationFrequency(hyphenationFrequency);
   }
}

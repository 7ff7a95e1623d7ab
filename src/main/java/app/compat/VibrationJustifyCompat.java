/*
 * Builds a one-shot vibration lasting 25 milliseconds with amplitude argument -1, and sets a
 * StaticLayout justification mode.
 */
package app.compat;

import android.os.VibrationEffect;
import android.text.StaticLayout;

public final class VibrationJustifyCompat {
   public static VibrationEffect createClickVibration() {
      return VibrationEffect.createOneShot(25L, -1);
   }

   public static void applyJustificationMode(StaticLayout.Builder builder, int justificationMode) {
      builder.setJustificationMode(justificationMode);
   }
}

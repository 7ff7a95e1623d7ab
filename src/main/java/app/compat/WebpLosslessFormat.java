/*
 * Reads the WEBP_LOSSLESS constant of Bitmap.CompressFormat into a local and returns nothing.
 */
package app.compat;

import android.graphics.Bitmap;

public final class WebpLosslessFormat {
   public static void referenceLosslessFormat() {
      Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP_LOSSLESS;
   }
}

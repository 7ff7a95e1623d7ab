/*
 * Reads the WEBP_LOSSY constant of Bitmap.CompressFormat into a local and returns nothing.
 */
package app.compat;

import android.graphics.Bitmap;

public final class WebpLossyFormat {
   public static void referenceLossyFormat() {
      Bitmap.CompressFormat format = Bitmap.CompressFormat.WEBP_LOSSY;
   }
}

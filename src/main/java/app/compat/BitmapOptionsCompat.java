/*
 * Resets the output color space recorded on BitmapFactory.Options to null.
 */
package app.compat;

import android.graphics.BitmapFactory;

public final class BitmapOptionsCompat {
   public static void clearOutColorSpace(BitmapFactory.Options options) {
      options.outColorSpace = null;
   }
}

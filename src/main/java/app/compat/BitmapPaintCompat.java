/*
 * Two static setters: one clears the preferred decode color space on BitmapFactory.Options, and
 * the other applies font variation settings to a Paint.
 */
package app.compat;

import android.graphics.BitmapFactory;
import android.graphics.Paint;

public final class BitmapPaintCompat {
   public static void clearPreferredColorSpace(BitmapFactory.Options options) {
      options.inPreferredColorSpace = null;
   }

   public static void setFontVariations(Paint paint, String variations) {
      paint.setFontVariationSettings(variations);
   }
}

/*
 * Forwards to two platform calls: reading a DRM key request's type, whose value is discarded, and
 * setting a StaticLayout break strategy.
 */
package app.compat;

import android.media.MediaDrm;
import android.text.StaticLayout;

public final class LayoutDrmCompat {
   public static void readRequestType(MediaDrm.KeyRequest keyRequest) {
      keyRequest.getRequestType();
   }

   public static void applyBreakStrategy(StaticLayout.Builder builder, int breakStrategy) {
      builder.setBreakStrategy(breakStrategy);
   }
}

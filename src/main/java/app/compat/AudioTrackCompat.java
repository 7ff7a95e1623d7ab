/*
 * Thin static wrappers that forward to one AudioTrack write overload and to the
 * StaticLayout.Builder line-spacing setter.
 */
package app.compat;

import android.media.AudioTrack;
import android.text.StaticLayout;

import java.nio.ByteBuffer;

public final class AudioTrackCompat {
   public static int writeBuffer(AudioTrack track, ByteBuffer buffer, int sizeInBytes, long presentationTimeUs) {
      // Returns the AudioTrack result unchanged, passing write mode 1 and the caller's
      // presentation timestamp.
      return track.write(buffer, sizeInBytes, 1, presentationTimeUs);
   }

   public static void applyLineSpacing(StaticLayout.Builder builder, float add, float mult) {
      builder.setLineSpacing(add, mult);
   }
}

/*
 * Checks CompressionLimits: its target format is picked from the allowed formats by a fixed
 * preference, and limits read from WorkManager Data fall back to no limit when a key is absent.
 */
package app.imagecapture

import android.graphics.Bitmap.CompressFormat
import androidx.work.workDataOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.EnumSet

@RunWith(RobolectricTestRunner::class)
class CompressionLimitsTest {

    @Test
    fun theTargetFormatIsTheMostPreferredOfThoseAllowed() {
        // With no formats given, the target is JPEG.
        assertEquals(CompressFormat.JPEG, CompressionLimits().format)
        assertEquals(CompressFormat.PNG, CompressionLimits(formats = EnumSet.of(CompressFormat.PNG)).format)
        // With PNG and WEBP_LOSSLESS allowed, the chosen format is WEBP_LOSSY, which the set does
        // not contain.
        assertEquals(
            CompressFormat.WEBP_LOSSY,
            CompressionLimits(formats = EnumSet.of(CompressFormat.PNG, CompressFormat.WEBP_LOSSLESS)).format
        )
    }

    @Test
    fun limitsAreReadFromWorkDataWithNoLimitForAbsentKeys() {
        // Keys carry the "com.gardenor.core.util." prefix, and formats are given as an array of
        // enum names.
        val limits = CompressionLimits(
            workDataOf(
                "com.gardenor.core.util.maxSize" to 1024,
                "com.gardenor.core.util.minWidth" to 200,
                "com.gardenor.core.util.compressFormats" to arrayOf("PNG"),
            )
        )
        assertEquals(1024, limits.maxSize)
        assertEquals(200, limits.minSize.width)
        // No minHeight key was given, so the height is 0; with no file-size key, maxFileSize is
        // Long.MAX_VALUE.
        assertEquals(0, limits.minSize.height)
        assertEquals(Long.MAX_VALUE, limits.maxFileSize)
        assertEquals(EnumSet.of(CompressFormat.PNG), limits.formats)
    }
}

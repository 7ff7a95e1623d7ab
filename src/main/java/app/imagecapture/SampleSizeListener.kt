/*
 * Applies a fixed sample size to every ImageDecoder decode once the header is read, so the bitmap
 * comes out downsampled.
 */
package app.imagecapture

import android.graphics.ImageDecoder
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
class SampleSizeListener(private val sampleSize: Int) : ImageDecoder.OnHeaderDecodedListener {
	override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
		decoder.setTargetSampleSize(sampleSize)
	}
}

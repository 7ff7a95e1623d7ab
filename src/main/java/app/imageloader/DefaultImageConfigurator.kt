/*
 * Configures the image loader's builder with a short crossfade, a request interceptor that can
 * rewrite sized URLs, and decoders for animated images, video frames and SVG, then returns the
 * same builder so that transforms can be chained.
 */
package app.imageloader

import android.content.Context
import android.os.Build
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.decode.VideoFrameDecoder

class DefaultImageConfigurator : ContextTransformer {
    override fun transform(
        builder: ImageLoader.Builder,
        context: Context,
    ): ImageLoader.Builder {
        // Sets a 100 ms crossfade as the default for every request this loader runs.
        builder.crossfade(100)

        builder.components {
            // The interceptor is registered before the decoders, so any URL rewrite happens before
            // data is fetched and decoded.
            add(DownloadSizeInterceptor)
            // Animated images: platform decoder on API 28+, GIF decoder below
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
            add(VideoFrameDecoder.Factory())
            add(SvgDecoder.Factory(false))
        }

        return builder
    }
}

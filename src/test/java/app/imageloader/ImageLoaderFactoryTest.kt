/*
 * Checks that the Coil loader built by ImageLoaderFactory replaces the [SIZE] segment of a URL
 * with the request's size before fetching. A local JDK HttpServer on a free port serves one 4x4
 * PNG and records each request path in a queue; the test enqueues a 300 by 200 request and waits
 * for the first path. Native graphics mode lets Robolectric really encode and decode the bitmap.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import coil.request.ImageRequest
import com.google.common.collect.ImmutableSet
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderFactoryTest {

    @Test
    fun anImageUrlWithASizeSegmentIsFetchedAtTheSizeOfItsTarget() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The PNG bytes are built once and served for every request.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val paths = LinkedBlockingQueue<String>()
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                paths.add(exchange.requestURI.path)
                // The exact body length is sent before writing the bytes.
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            }
            start()
        }
        try {
            val loader = ImageLoaderFactory.createImageLoader(
                context, OkHttpClient(), ImmutableSet.of(DefaultFactory.create())
            )

            loader.enqueue(
                ImageRequest.Builder(context)
                    .data("http://127.0.0.1:${server.address.port}/recipes/[SIZE]/soup.png")
                    .size(300, 200)
                    .build()
            )
            var path: String? = null
            // Up to 100 rounds of idling the main looper and waiting 50 ms, about five seconds in
            // all; polling stops once a path has arrived.
            repeat(100) {
                if (path == null) {
                    shadowOf(Looper.getMainLooper()).idle()
                    path = paths.poll(50, TimeUnit.MILLISECONDS)
                }
            }

            // Width 300 and height 200 become the segment 300-200.
            assertEquals("/recipes/300-200/soup.png", path)
        } finally {
            server.stop(0)
        }
    }
}

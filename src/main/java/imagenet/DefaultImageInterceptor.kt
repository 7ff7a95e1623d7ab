package imagenet

import android.content.Context
import app.network.ClientConfigurer
import okhttp3.OkHttpClient

/**
 * The image client's configurer: images are fetched with OkHttp's defaults (the image loader keeps
 * its own disk cache), so the builder is handed on as it is.
 */
object DefaultImageInterceptor : ClientConfigurer {
    override fun configure(builder: OkHttpClient.Builder, context: Context): OkHttpClient.Builder = builder
}

/*
 * Builds the Coil ImageLoader on top of the shared OkHttpClient, then lets each injected
 * ContextTransformer, such as DefaultImageConfigurator, adjust the builder before build() is
 * called.
 */
package app.imageloader

import android.content.Context
import app.di.ProviderFactory
import coil.ImageLoader
import com.google.common.collect.ImmutableSet
import okhttp3.OkHttpClient

object ImageLoaderFactory : ProviderFactory {

    @JvmStatic
    fun createImageLoader(
        context: Context,
        httpClient: OkHttpClient,
        contextTransformers: ImmutableSet<ContextTransformer>,
    ): ImageLoader {
        val builder =
            ImageLoader.Builder(context).apply {
                okHttpClient(httpClient)
            }
        // Transformers run in the set's iteration order, and each one receives whatever builder
        // the previous one returned. Because the HTTP client is set first, a later transformer
        // could still replace it.
        val imageLoaderBuilder =
            contextTransformers.fold(builder) { requestBuilder, transformer ->
                transformer.transform(requestBuilder, context)
            }
        return imageLoaderBuilder.build()
    }
}

/*
 * Builds the OkHttpClient that the image loader uses by passing one shared builder through every
 * injected ClientConfigurer.
 */
package app.imageloader

import android.content.Context
import app.di.ProviderFactory
import app.network.ClientConfigurer
import com.google.common.collect.ImmutableCollection
import okhttp3.OkHttpClient

object HttpClientFactory : ProviderFactory {

    @JvmStatic
    fun createHttpClient(context: Context, configurators: ImmutableCollection<ClientConfigurer>): OkHttpClient {
        // Each configurator receives the builder returned by the previous one, in the collection's
        // iteration order. An empty collection yields a client with default settings.
        return configurators.fold(OkHttpClient.Builder()) { httpBuilder: OkHttpClient.Builder, clientConfigurator: ClientConfigurer ->
            clientConfigurator.configure(httpBuilder, context)
        }.build()
    }
}

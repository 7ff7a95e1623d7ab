package integration

import android.content.Context
import app.network.ApiConverterFactory
import app.network.ArticleServiceFactory
import app.network.ClientConfigurer
import app.network.DaldaLorApi
import com.google.common.collect.ImmutableSet

/**
 * The brand channels' API, on the app's host, built like the article service.
 */
object BrandChannelApiFactory {
    @JvmStatic
    fun create(
        context: Context,
        converter: ApiConverterFactory,
        configurers: ImmutableSet<ClientConfigurer>,
    ): DaldaLorApi = ArticleServiceFactory.createService(context, converter, configurers, DaldaLorApi::class.java)
}

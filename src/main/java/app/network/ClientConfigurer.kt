package app.network

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Adds its part (interceptors, timeouts ...) to the HTTP client that the API factories build; each
 * configurer gets the builder that the previous one returned.
 */
interface ClientConfigurer {
    fun configure(builder: OkHttpClient.Builder, context: Context): OkHttpClient.Builder
}

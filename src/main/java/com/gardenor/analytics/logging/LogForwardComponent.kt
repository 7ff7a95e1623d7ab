package com.gardenor.analytics.logging

import android.content.Context
import android.util.Log
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.gardenor.analytics.AnalyticsDebug
import com.gardenor.analytics.components.LoggingComponent
import analytics.hits.HitService
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * A [LoggingComponent] forwarding logs to a logging server.
 *
 * It uses retrofit to send a Hit as
 * Json to [forwardUrl]
 *
 * Only the first error (error status or failure) is reported as a warning,
 * the following ones are ignored.
 */
class LogForwardComponent : LoggingComponent {

    companion object {

        val loggerName = "LogForward"
    }

    override val name = loggerName

    /**
     * Set to false after the first error of any kind and never reset, so all later errors are
     * silent.
     */
    private var reportErrors = true

    override val enabled = false

    var forwardUrl: HttpUrl? = null

    /**
     * The lazy JSON provider.
     */
    private val jsonProvider by lazy(JsonSupplier.INSTANCE)

    /**
     * The lazy service provider.
     */
    private val service by lazy {
        // Retrofit refuses to build without a base URL, so a placeholder host is set.
        Retrofit.Builder()
            // the actual URL is given to each request
            .baseUrl("http://www.example.com/")
            .client(
                OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(jsonProvider.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(HitService::class.java)
    }

    /**
     * Sends a single hit per request and returns before the server answers.
     */
    override fun log(hit: Hit) {
        try {
            // requireNotNull throws when forwardUrl is unset. The catch below turns that into the
            // first warning instead of a crash.
            service.sendHits(requireNotNull(forwardUrl), listOf(hit)).enqueue(object : Callback<Unit> {
                override fun onFailure(
                    call: Call<Unit>,
                    t: Throwable
                ) {
                    if (reportErrors) {
                        reportErrors = false
                        Log.w("Logging", "Error while logging tag", t)
                    }
                }

                override fun onResponse(
                    call: Call<Unit>,
                    response: Response<Unit>
                ) {
                    // A non-2xx status counts as an error even though the call itself succeeded.
                    val raw = response.raw()
                    if (!raw.isSuccessful && reportErrors) {
                        reportErrors = false
                        Log.w("Logging", "Error while logging tag : " + raw.code)
                    }
                }
            })
        } catch (e: Exception) {
            if (reportErrors) {
                reportErrors = false
                Log.w("Logging", "Error while logging tag", e)
            }
        }
    }

    /**
     * Passed to lazy, so the Json instance is built only on first use.
     */
    private class JsonSupplier private constructor() : Function0<Json> {
        override fun invoke(): Json = Json(builderAction = JsonConfigurator)

        companion object {
            val INSTANCE = JsonSupplier()
        }
    }

    override fun initialize(context: Context) {
        // Keeps the application context, so a passed activity is not held.
        appContext = context.applicationContext
        // if debugging, allow user to replace API_URL
        if (AnalyticsDebug.enabled) {
            val preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
            // Without a saved "analyticsServer" entry, the current forwardUrl is kept. Only a
            // null result skips the call.
            preferences.getString("analyticsServer", forwardUrl?.toString())
                ?.let { forwardUrl = it.toHttpUrlOrNull() }
        }
    }

    private lateinit var appContext: Context
}

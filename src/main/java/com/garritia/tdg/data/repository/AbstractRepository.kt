/*
 * Builds the Retrofit 1 REST adapters and shared HTTP plumbing that concrete repositories use to
 * call the backend and the JW Player endpoint. Each adapter lazily pairs its own OkHttp client
 * (optionally cached, with its own timeouts) with one request interceptor. The interceptors stack
 * the shared header helpers: default headers, app token, the logged user's token or auth cookies.
 * Services created from an adapter are memoised per adapter and per interface. Results reach the
 * UI as RetrofitMessage objects posted to a Handler.
 */
package com.garritia.tdg.data.repository

import android.content.Context
import android.os.Handler
import android.os.Message
import androidx.collection.ArrayMap
import com.google.gson.GsonBuilder
import com.garritia.tdg.R
import com.garritia.tdg.data.models.ApiError
import com.garritia.tdg.data.models.RetrofitMessage
import com.garritia.tdg.data.realm.UserRealm
import com.squareup.okhttp.Cache
import com.squareup.okhttp.OkHttpClient
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit.RequestInterceptor
import retrofit.RestAdapter
import retrofit.RetrofitError
import retrofit.client.OkClient
import retrofit.converter.GsonConverter
import timber.log.Timber

/**
 * Base for repositories: subclasses pick an adapter property, get a service through getService,
 * and report results with sendRetrofitMessage.
 */
@Suppress("FunctionName")
abstract class AbstractRepository(context: Context) {

    /**
     * Read on every request that goes through addUserToken, so the current logged user is looked
     * up each time rather than captured once.
     */
    protected val userRealm: UserRealm = UserRealm()

    protected val resources = context.resources
    private val cacheDir = context.cacheDir
    private val apiPath = context.getString(R.string.api_path)
    private val jwplayerPath = context.getString(R.string.jwplayer_path)

    /**
     * Sent by addAuthToken and photoInterceptor as the value of "Authorization: Token
     * token=<token>".
     */
    internal val token = context.getString(R.string.api_token)

    /**
     * Two-level cache: adapter, then service interface, then the instance created by that adapter.
     */
    private val servicesMap = ArrayMap<RestAdapter, MutableMap<Class<*>, Any?>>()

    protected fun sendRetrofitMessage(handler: Handler, message: RetrofitMessage) {
        // Message.obtain reuses a pooled Message; only obj is set, so receivers must read the
        // RetrofitMessage from obj, not from what or arg fields.
        handler.sendMessage(Message.obtain().apply { obj = message })
    }

    protected fun sendRetrofitMessage(
        handler: Handler,
        messageBuilder: RetrofitMessage.() -> Unit = {}
    ) {
        // The builder runs on a fresh RetrofitMessage before it is sent; with the default empty
        // builder an unpopulated message is posted.
        sendRetrofitMessage(handler, RetrofitMessage().apply(messageBuilder))
    }

    /**
     * Null when the error has no HTTP response, when the body cannot be converted (the
     * RuntimeException is swallowed), or when the result is not an ApiError.
     */
    protected val RetrofitError.apiError
        get() =
            response?.run {
                try {
                    getBodyAs(ApiError::class.java) as? ApiError
                } catch (e: RuntimeException) {
                    null
                }
            }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> getServiceReified(restAdapter: RestAdapter): T =
        getService(restAdapter, T::class.java)

    /**
     * Synchronized so that two threads asking for the same adapter and class get one shared
     * instance instead of each calling create.
     */
    @Synchronized
    fun <T> getService(restAdapter: RestAdapter, serviceClass: Class<T>): T {
        // The first request for an adapter adds an empty inner map; later calls reuse it.
        val services = servicesMap.getOrPut(restAdapter) {
            ArrayMap<Class<*>, Any?>()
        }

        // create runs only on the first request for this class; the cast is unchecked, but the
        // stored value came from create with the same class.
        return (services.getOrPut(serviceClass) {
            restAdapter.create(serviceClass)
        } as T)
    }

    // <editor-fold desc="Data">
    // INTERCEPTORS
    private val v2Interceptor by lazy {
        // Adds the default headers, then the app token, then any stored auth cookies as Cookie
        // headers.
        RequestInterceptor { request ->
            addDefaultParameters(request)
            addAuthToken(request)
            addCookieAuth(request)
        }
    }
    /**
     * Like v2Interceptor, but adds the logged user's TDG-Token header instead of cookies.
     */
    private val v3Interceptor by lazy {
        RequestInterceptor { request ->
            addDefaultParameters(request)
            addAuthToken(request)
            addUserToken(request)
        }
    }
    /**
     * Only the default headers and the app token; no user identity is attached.
     */
    private val v3UserInterceptor by lazy {
        RequestInterceptor { request ->
            addDefaultParameters(request)
            addAuthToken(request)
        }
    }
    /**
     * Sets User-Agent and Authorization directly, so unlike the other interceptors it sends no
     * Accept header.
     */
    private val photoInterceptor by lazy {
        RequestInterceptor { request ->
            request.addHeader("User-Agent", USER_AGENT)
            request.addHeader("Authorization", "Token token=$token")
            addUserToken(request)
        }
    }
    /**
     * The TDG-From header carries the social provider; googleInterceptor differs only in its
     * value.
     */
    private val fbInterceptor by lazy {
        RequestInterceptor { request ->
            addDefaultParameters(request)
            addAuthToken(request)
            request.addHeader("TDG-From", "facebook")
        }
    }
    private val googleInterceptor by lazy {
        RequestInterceptor { request ->
            addDefaultParameters(request)
            addAuthToken(request)
            request.addHeader("TDG-From", "google")
        }
    }

    // ADAPTERS
    val restAdapterV1: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(false),
            v1Interceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        )
    }

    /**
     * Same interceptor as restAdapterV1, but its client writes to the shared disk cache.
     */
    val restAdapterV1Cached: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(true),
            v1Interceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        )
    }

    val restAdapterV3: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(false),
            v3Interceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        )
    }

    val restAdapterV3Cached: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(true),
            v3Interceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        )
    }

    val restAdapterV3User: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(false),
            v3UserInterceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        )
    }

    /**
     * Connect, read and write timeouts are each 2 minutes, not the default 60 seconds.
     */
    val restAdapterV3LongOperation: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(false, 2, TimeUnit.MINUTES),
            v3Interceptor,
            apiPath,
            RestAdapter.LogLevel.HEADERS
        )
    }

    val restAdapterV2Cached: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(true),
            v2Interceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        )
    }

    val restAdapterV2User: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(false),
            v2Interceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        ) {
            // Swaps Retrofit's default converter for GSON, which parses dates in the yyyy-MM-dd
            // form.
            setConverter(GsonConverter(GSON))
        }
    }

    val restAdapterFacebook: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(false),
            fbInterceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        ) {
            setConverter(GsonConverter(GSON))
        }
    }

    val restAdapterGoogle: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(false),
            googleInterceptor,
            apiPath,
            RestAdapter.LogLevel.FULL
        ) {
            setConverter(GsonConverter(GSON))
        }
    }

    val restAdapterPhoto: RestAdapter by lazy {
        createRestAdapter(
            createOkHttpClient(false, 2, TimeUnit.MINUTES),
            photoInterceptor,
            apiPath,
            RestAdapter.LogLevel.HEADERS
        )
    }

    /**
     * Built directly on jwplayerPath instead of through createRestAdapter; only the default
     * headers are added, so no app or user token reaches this endpoint.
     */
    val restAdapterJWPlayer: RestAdapter by lazy {
        RestAdapter.Builder()
            .setEndpoint(jwplayerPath)
            .setRequestInterceptor(jwplayerInterceptor)
            .setClient(OkClient(createOkHttpClient(true)))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setConverter(GsonConverter(GSON))
            .build()
    }
    // </editor-fold>

    // <editor-fold desc="Helpers">
    private fun createOkHttpClient(
        withCache: Boolean,
        timeout: Long = TIMEOUT,
        timeoutUnit: TimeUnit = TimeUnit.MILLISECONDS
    ) = OkHttpClient().also {
        // If the cache cannot be opened, the failure is only logged and the client is still
        // returned, just without a cache.
        if (withCache) {
            try {
                it.cache = obtainCache(cacheDir)
            } catch (e: Exception) {
                Timber.w(e)
            }
        }

        // With the defaults, 60 seconds is passed as 60000 milliseconds; the same value limits
        // connect, read and write separately.
        it.setConnectTimeout(timeout, timeoutUnit)
        it.setReadTimeout(timeout, timeoutUnit)
        it.setWriteTimeout(timeout, timeoutUnit)
    }

    /**
     * applyOtherOptions runs after the common settings, so a caller's setter such as setConverter
     * is applied last.
     */
    private fun createRestAdapter(
        okHttpClient: OkHttpClient,
        interceptor: RequestInterceptor,
        path: String = apiPath,
        debugLogLevel: RestAdapter.LogLevel = RestAdapter.LogLevel.FULL,
        applyOtherOptions: RestAdapter.Builder.() -> RestAdapter.Builder =
            { this }
    ) = RestAdapter.Builder()
        .setEndpoint(path)
        .setRequestInterceptor(interceptor)
        .setClient(OkClient(okHttpClient))
        .setLogLevel(RestAdapter.LogLevel.NONE)
        .applyOtherOptions()
        .build()
    // </editor-fold>

    // <editor-fold desc="Filters">
    /**
     * Add auth token to request facade
     *
     * @param request
     */
    internal fun addAuthToken(request: RequestInterceptor.RequestFacade) {
        request.addHeader("Authorization", "Token token=$token")
    }

    /**
     * Add user token to request facade
     *
     * @param request
     */
    internal fun addUserToken(request: RequestInterceptor.RequestFacade) {
        // The header is skipped when no user is logged in or the user has no access token, so the
        // request still goes out without it.
        userRealm.getLoggedUser()?.accessToken?.run { request.addHeader("TDG-Token", this) }
    }
    // </editor-fold>

    companion object {

        private const val DATE_FORMAT = "yyyy-MM-dd"
        private const val EMAIL_COOKIE = "tg_email"
        private const val PASSWORD_COOKIE = "tg_senha"

        internal val USER_AGENT = System.getProperty("http.agent")
        val DATE_FORMATTER = SimpleDateFormat(DATE_FORMAT, Locale.US)
        internal val AUTH_COOKIES = arrayOf(EMAIL_COOKIE, PASSWORD_COOKIE)
        /**
         * Stored in milliseconds to pair with the TimeUnit.MILLISECONDS default in
         * createOkHttpClient.
         */
        private val TIMEOUT = TimeUnit.SECONDS.toMillis(60)

        /**
         * One Cache is shared by all cached clients (also AbstractServiceImpl's), since a Cache
         * needs its directory to itself.
         */
        private var sharedCache: Cache? = null

        /**
         * Synchronized on the companion so concurrent callers share one Cache. It is reused only
         * for the same directory; another directory gets a new 4,194,304-byte (4 MiB) Cache that
         * replaces the shared one.
         */
        @JvmStatic
        @Synchronized
        fun obtainCache(dir: File): Cache =
            sharedCache?.takeIf { it.directory == dir } ?: Cache(dir, 4_194_304L).also { sharedCache = it }

        private val GSON by lazy {
            GsonBuilder()
                .setDateFormat(DATE_FORMAT)
                .create()
        }

        /**
         * Kept in the companion because it needs no instance state: default headers plus cookie
         * auth, with no app token.
         */
        private val v1Interceptor by lazy {
            RequestInterceptor {
                addDefaultParameters(it)
                addCookieAuth(it)
            }
        }

        private val jwplayerInterceptor by lazy {
            RequestInterceptor {
                addDefaultParameters(it)
            }
        }

        internal fun addDefaultParameters(request: RequestInterceptor.RequestFacade) {
            request.addHeader("User-Agent", USER_AGENT)
            request.addHeader("Accept", "application/json")
        }

        /**
         * Reads cookies from the process-wide default CookieHandler; if it is missing or not a
         * CookieManager, no header is added. Cookie names are lowercased before matching
         * AUTH_COOKIES, so differently cased names still match, and each matching cookie is added
         * as its own Cookie header.
         */
        internal fun addCookieAuth(request: RequestInterceptor.RequestFacade) {
            ((CookieHandler.getDefault() as? CookieManager)?.cookieStore?.cookies?.asSequence())
                ?.filter { it.name.lowercase(Locale.US) in AUTH_COOKIES }
                ?.forEach {
                    request.addHeader(
                        "Cookie", "${it.name}=${it.value}; " +
                                "path=${it.path}; domain=${it.domain}"
                    )
                }
        }
    }
}

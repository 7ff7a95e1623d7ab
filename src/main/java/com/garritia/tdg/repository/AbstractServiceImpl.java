/*
 * Builds Retrofit 1 RestAdapters over OkHttp for the app's repositories, each factory pairing an
 * endpoint (API or site path from string resources), a header interceptor and client settings.
 * Interceptors add the user agent and, depending on the variant, a JSON Accept header, the
 * Authorization token, a provider flag header and the login cookies read from the process-wide
 * default CookieHandler. The Facebook adapter registers that same handler on its client, so
 * cookies its responses set become available to setRequestCookieAuth for later requests. Every
 * factory call creates a new OkHttpClient and adapter; the endpoint fields and Gson they use are
 * filled by the constructor.
 */
package com.garritia.tdg.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import timber.log.Timber;

/**
 * Class responsible to config the {@code RestAdapter}, as url API, timeout and etc
 */
class AbstractServiceImpl {

    /**
     * Read once per instance from the http.agent system property and sent as User-Agent by all
     * five interceptors.
     */
    private final String UserAgent = System.getProperty("http.agent");
    private Context context;
    private Gson gson;
    /**
     * In seconds; used as the connect timeout by most factories and also as read and write timeout
     * by some.
     */
    private int timeOut = 60;
    /**
     * Static but reassigned by every constructor call, so all instances share the most recently
     * loaded values.
     */
    private static String API_PATH;
    private static String SITE_PATH;
    private static final String ANDROID_TOKEN = "Token token=YOUR_ANDROID_TOKEN";

    /**
     * The Gson built here is plugged only into the V2Date, Facebook and Google adapters; the
     * others keep Retrofit's default converter, so the yyyy-MM-dd date format applies only to
     * those three.
     */
    AbstractServiceImpl() {
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd")
                .create();
        context = ContextUtil.getContext();
        API_PATH = context.getString(R.string.api_path);
        SITE_PATH = context.getString(R.string.site_path);
    }

    // Requests Headers
    private RequestInterceptor requestInterceptorV1 = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // V1 carries no Authorization token; authentication rests only on the cookie header
            // added below.
            request.addHeader("User-Agent", UserAgent);
            request.addHeader("Accept", "application/json");
            setRequestCookieAuth(request);
        }
    };

    /**
     * Same headers as V1 plus the Authorization token.
     */
    private RequestInterceptor requestInterceptorV2 = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("User-Agent", UserAgent);
            request.addHeader("Authorization", ANDROID_TOKEN);
            request.addHeader("Accept", "application/json");
            setRequestCookieAuth(request);
        }
    };

    /**
     * Sends a FACEBOOK: true flag header and, unlike V1 and V2, no stored cookies; its adapter
     * instead lets the client exchange cookies through the default handler.
     */
    private RequestInterceptor requestInterceptorFacebook = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("User-Agent", UserAgent);
            request.addHeader("Authorization", ANDROID_TOKEN);
            request.addHeader("Accept", "application/json");
            request.addHeader("FACEBOOK", "true");
        }
    };

    /**
     * Sends a GOOGLE: true flag header and no cookie header; unlike the Facebook adapter, its
     * client gets no cookie handler.
     */
    private RequestInterceptor requestInterceptorGoogle = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("User-Agent", UserAgent);
            request.addHeader("Authorization", ANDROID_TOKEN);
            request.addHeader("Accept", "application/json");
            request.addHeader("GOOGLE", "true");
        }
    };

    /**
     * Keeps the token and cookies but omits the JSON Accept header.
     */
    private RequestInterceptor requestInterceptorPhoto = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("User-Agent", UserAgent);
            request.addHeader("Authorization", ANDROID_TOKEN);
            setRequestCookieAuth(request);
        }
    };

    /**
     * Cookie auth: copies the stored login cookies (tg_email, tg_senha) into the request headers
     */
    private void setRequestCookieAuth(RequestInterceptor.RequestFacade request) {
        // Requires the default CookieHandler to be a CookieManager; otherwise the cast throws
        // inside the interceptor.
        CookieStore cookieStore = ((CookieManager) CookieHandler.getDefault()).getCookieStore();
        List<HttpCookie> cookies = cookieStore.getCookies();
        List<HttpCookie> temp = new ArrayList<HttpCookie>();
        // Names are lower-cased before comparing, so "TG_Email" matches too; every cookie with
        // either name is kept, including several with the same name.
        for (HttpCookie cookie : cookies) {
            if (cookie.getName().toLowerCase().equals("tg_email")) {
                temp.add(cookie);
            }
            if (cookie.getName().toLowerCase().equals("tg_senha")) {
                temp.add(cookie);
            }
        }
        // With no matching cookie no Cookie header is added. Two matches join as "tg_email=a;
        // tg_senha=b" in store order.
        if (temp.size() > 0) {
            StringBuilder cookieValue = new StringBuilder();
            for (HttpCookie cookie : temp) {
                if (cookieValue.length() > 0) {
                    cookieValue.append("; ");
                }
                cookieValue.append(cookie.getName()).append('=').append(cookie.getValue());
            }
            request.addHeader("Cookie", cookieValue.toString());
        }
    }

    /**
     * Config Adapter for the API URL with V1 headers, with no cache
     */
    RestAdapter getRestAdapterV1() {
        // A new client per call, so no client instance is shared between adapters produced here.
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV1)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the API URL with V1 headers, with cached {@code Cache} OkHttpClient
     * with maxsize = 4MB
     */
    RestAdapter getRestAdapterV1Cached() {
        OkHttpClient httpClient = new OkHttpClient();
        // 4 * 1024 * 1024 = 4,194,304 bytes in the app cache directory; each call creates another
        // Cache object over that same directory.
        Cache cache = new Cache(context.getCacheDir(), 4 * 1024 * 1024);
        httpClient.setCache(cache);
        httpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV1)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the API URL with V2 headers, with no cache, with connect, read and
     * write time out
     */
    RestAdapter getRestAdapterV2() {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);
        httpClient.setReadTimeout(timeOut, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the API URL with V2 headers, with no cache and default time outs
     */
    RestAdapter getRestAdapterSendRecipe() {
        // No timeouts are set here, so OkHttp's defaults apply, unlike getRestAdapterV2.
        OkHttpClient httpClient = new OkHttpClient();

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the site URL with V2 headers, with no cache, with connect
     * and read time out
     */
    RestAdapter getRestAdapterPrd() {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);
        httpClient.setReadTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(SITE_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the API URL with V2 headers, with {@code Cache} OkHttpClient, with
     * maxsize = 4MB
     */
    RestAdapter getRestAdapterV2Cached() {
        // If cache setup throws, the exception is logged and the adapter is still built with
        // whatever client state was reached.
        OkHttpClient httpClient = null;
        try {
            httpClient = new OkHttpClient();
            Cache cache = new Cache(context.getCacheDir(), 4 * 1024 * 1024);
            httpClient.setCache(cache);
            httpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);
        } catch (Exception e) {
            Timber.w(e);
        }
        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the API URL with V2 headers, without cache, with custom date Gson
     */
    RestAdapter getRestAdapterV2Date() {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the API URL with Facebook headers, without cache
     */
    RestAdapter getRestAdapterFacebook() {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);
        // Lets this client store response cookies in, and send them from, the default handler that
        // setRequestCookieAuth reads.
        httpClient.setCookieHandler(CookieHandler.getDefault());

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorFacebook)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the API URL with Google headers, without cache
     */
    RestAdapter getRestAdapterGoogle() {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorGoogle)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * Config Adapter for the API URL with photo upload headers, without cache
     */
    RestAdapter getRestAdapterPhoto() {
        OkHttpClient httpClient = new OkHttpClient();
        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorPhoto)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }
}

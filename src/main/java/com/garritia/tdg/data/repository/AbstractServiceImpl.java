/*
 * Builds Retrofit RestAdapters over OkHttp clients for the repository subclasses. The variants
 * differ in endpoint, timeouts, response cache, JSON converter and the request interceptor that
 * sets headers. The constructor reads the API and site base URLs from string resources into static
 * fields that every builder uses. Interceptors add a common User-Agent and, in most variants, a
 * fixed Authorization token. Several also copy login cookies from the process-wide cookie store
 * into each request through setRequestCookieAuth. Every builder call creates a new client, so
 * settings never carry over between adapters.
 */
package com.garritia.tdg.data.repository;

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

class AbstractServiceImpl {

    /**
     * Seconds; always used as the connect timeout, and in some variants also as the read and write
     * timeouts. The send-recipe and photo adapters use their own longer values.
     */
    private int timeOut = 60;
    private Context context;

    /* URLs */
    private static String API_PATH;
    /**
     * Both base URLs are static and rewritten by every constructor call; only getRestAdapterPrd
     * uses the site URL, and all other builders use API_PATH.
     */
    private static String SITE_PATH;

    /* Authorization */
    private static final String ANDROID_TOKEN = "Token token=API_TOKEN_PLACEHOLDER";

    /**
     * Read once per instance from the system property and sent as User-Agent by every interceptor.
     */
    private final String UserAgent = System.getProperty("http.agent");

    /**
     * Parses dates as year-month-day; only the builders that install a GsonConverter with this
     * instance use it, and the rest keep Retrofit's default converter.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    /**
     * Sends no Authorization header, unlike the other interceptors; these requests carry only the
     * login cookies.
     */
    private RequestInterceptor requestInterceptorV1 = request -> {
        request.addHeader("User-Agent", UserAgent);
        request.addHeader("Accept", "application/json");
        setRequestCookieAuth(request);
    };

    private RequestInterceptor requestInterceptorV2 = request -> {
        request.addHeader("User-Agent", UserAgent);
        request.addHeader("Authorization", ANDROID_TOKEN);
        request.addHeader("Accept", "application/json");
        setRequestCookieAuth(request);
    };

    /**
     * Adds exactly the same headers as the V2 interceptor.
     */
    private RequestInterceptor requestInterceptorV3 = request -> {
        request.addHeader("User-Agent", UserAgent);
        request.addHeader("Authorization", ANDROID_TOKEN);
        request.addHeader("Accept", "application/json");
        setRequestCookieAuth(request);
    };

    /**
     * Marks the request with a FACEBOOK header and adds no login cookies; the matching adapter
     * instead attaches the default cookie handler to its client.
     */
    private RequestInterceptor requestInterceptorFacebook = request -> {
        request.addHeader("User-Agent", UserAgent);
        request.addHeader("Authorization", ANDROID_TOKEN);
        request.addHeader("Accept", "application/json");
        request.addHeader("FACEBOOK", "true");
    };

    /**
     * Omits the Accept header, so the photo adapter's requests do not ask for JSON.
     */
    private RequestInterceptor requestInterceptorPhoto = request -> {
        request.addHeader("User-Agent", UserAgent);
        request.addHeader("Authorization", ANDROID_TOKEN);
        setRequestCookieAuth(request);
    };

    /**
     * Creates a new interceptor on each call that forwards the given Google token id in a custom
     * header, without login cookies.
     */
    private RequestInterceptor getGoogleInterceptor(String token) {
        return request -> {
            request.addHeader("User-Agent", UserAgent);
            request.addHeader("Authorization", ANDROID_TOKEN);
            request.addHeader("Accept", "application/json");
            request.addHeader("TDG-From", "google");
            request.addHeader("TDG-Token-Id", token);
        };
    }

    /**
     * Copies the cookies named tg_email and tg_senha, matched case-insensitively, from the default
     * cookie store into one Cookie header. For example, two stored cookies give "tg_email=a;
     * tg_senha=b". Nothing is added when neither is present. The default CookieHandler must be a
     * CookieManager, otherwise the cast throws.
     */
    private void setRequestCookieAuth(RequestInterceptor.RequestFacade request) {

        CookieStore rawCookieStore = ((CookieManager) CookieHandler.getDefault()).getCookieStore();
        List<HttpCookie> cookies = rawCookieStore.getCookies();
        List<HttpCookie> temp = new ArrayList<>();

        for (HttpCookie httpCookie : cookies) {

            String name = httpCookie.getName();
            if (name.toLowerCase().equals("tg_email")) {
                temp.add(httpCookie);
            }
            if (name.toLowerCase().equals("tg_senha")) {
                temp.add(httpCookie);
            }
        }

        if (temp.size() <= 0)
            return;

        StringBuilder cookieValue = new StringBuilder();
        for (HttpCookie httpCookie : temp) {
            if (cookieValue.length() > 0) {
                cookieValue.append("; ");
            }
            cookieValue.append(httpCookie.getName()).append('=').append(httpCookie.getValue());
        }
        request.addHeader("Cookie", cookieValue.toString());
    }

    /**
     * Needs ContextUtil to already hold a context, because the resource lookups go through it.
     */
    AbstractServiceImpl() {

        context = ContextUtil.getContext();
        API_PATH = context.getString(R.string.api_path);
        SITE_PATH = context.getString(R.string.site_path);
    }

    RestAdapter getRestAdapterV1() {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV1)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();

    }

    /**
     * Same as getRestAdapterV1, plus the response cache obtained from
     * AbstractRepository.obtainCache for the app cache directory.
     */
    RestAdapter getRestAdapterV1Cached() {

        OkHttpClient okHttpClient = new OkHttpClient();
        Cache cache = AbstractRepository.obtainCache(context.getCacheDir());
        okHttpClient.setCache(cache);
        okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV1)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();

    }

    RestAdapter getRestAdapterV2() {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(timeOut, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();
    }

    RestAdapter getRestAdapterV3Cached() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Cache cache = AbstractRepository.obtainCache(context.getCacheDir());
        okHttpClient.setCache(cache);
        okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV3)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();
    }

    /**
     * Uses 100-second connect and read timeouts, longer than the default, with the V2 headers.
     */
    RestAdapter getRestAdapterSendRecipe() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(100, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(100, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();
    }

    /**
     * The only builder pointed at SITE_PATH instead of the API base URL.
     */
    RestAdapter getRestAdapterPrd() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(SITE_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();

    }

    /**
     * An exception while creating the client or attaching the cache is logged, and the adapter is
     * still built with whatever client was assigned.
     */
    RestAdapter getRestAdapterV2Cached() {

        OkHttpClient okHttpClient = null;
        try {
            okHttpClient = new OkHttpClient();
            Cache cache = AbstractRepository.obtainCache(context.getCacheDir());
            okHttpClient.setCache(cache);
            okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);
        } catch (Exception ex) {
            Timber.w(ex);
        }


        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();
    }

    /**
     * Same headers as getRestAdapterV2, but with only a connect timeout and with the
     * year-month-day date converter.
     */
    RestAdapter getRestAdapterV2Date() {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorV2)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();

    }

    RestAdapter getRestAdapterFacebook() {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);
        // Lets OkHttp keep response cookies in the default handler, where setRequestCookieAuth
        // later reads them for the other adapters.
        okHttpClient.setCookieHandler(CookieHandler.getDefault());

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorFacebook)
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();
    }

    RestAdapter getRestAdapterGoogle(String tokenId) {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeOut, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(getGoogleInterceptor(tokenId))
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();

    }

    /**
     * Uses 120-second connect and read timeouts and the photo interceptor, which sends no Accept
     * header.
     */
    RestAdapter getRestAdapterPhoto() {

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(120, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(120, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                .setEndpoint(API_PATH)
                .setRequestInterceptor(requestInterceptorPhoto)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();
    }
}

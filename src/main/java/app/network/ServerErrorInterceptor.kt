/*
 * Passes each request on through the chain unchanged and returns its response. Responses with a
 * 5xx code are reported to Crashlytics as an HttpErrorException unless they match an ignored
 * error.
 */
package app.network

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response

object ServerErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // A 5xx is skipped only when some ignored error has the same code and method, the message
        // matches ignoring case, and the path ends in recipes, one segment, then related. For
        // example, segments [api, recipes, 42, related] match through indices 1 and 3.
        if (response.code in 500..599) {
            // Server errors are reported unless they match one of the ignored errors
            if (ErrorReportFilter.ignoredErrors.none { error ->
                    (response.code == error.code
                            && response.message.equals(error.message, ignoreCase = true)
                            && response.request.url.pathSegments.let { segments ->
                        segments.size >= 3
                                && segments[segments.size.dec() - 2] == "recipes"
                                && segments[segments.size.dec()] == "related"
                    }
                            && response.request.method == error.method)
                }) {
                FirebaseCrashlytics.getInstance().recordException(HttpErrorException(request, response))
            }
        }
        return response
    }
}

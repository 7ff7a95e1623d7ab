package app.network

import okhttp3.Request
import okhttp3.Response

class HttpErrorException(
    request: Request,
    response: Response
) : Exception(errorMessage(request, response))

/**
 * The message masks the hidden query value, so the request url can be logged.
 * ErrorReportFilter.hiddenParameters must not be empty, and only its first name is masked.
 */
private fun errorMessage(request: Request, response: Response): String = buildString {
    val url = request.url
    // Replaces the value of the hidden query parameter before the url is put in the message
    val newUrl = url.run {
        val hiddenName = ErrorReportFilter.hiddenParameters[0]
        val urlBuilder = newBuilder()
        if (hiddenName in queryParameterNames) {
            urlBuilder.setQueryParameter(hiddenName, "███")
        }
        urlBuilder.build()
    }
    append("Error on ${request.method} request on $newUrl").appendLine()
    append("Error code is ${response.code} with message ${response.message}").appendLine()
}

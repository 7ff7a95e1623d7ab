package app.network

/**
 * What the network layer hides from its error reports: the query parameters whose values are
 * masked, and the server errors that are not reported.
 */
object ErrorReportFilter {

    /** A server error that is expected, known by its code, message and method. */
    class IgnoredError(val code: Int, val message: String, val method: String)

    /** The user's token travels in the query; its value stays out of logged urls. */
    val hiddenParameters: List<String> = listOf("user_token")

    val ignoredErrors: List<IgnoredError> = emptyList()
}

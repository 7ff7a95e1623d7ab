/*
 * Turns a BillingResult into an exception whose message names the response code in words and then
 * appends the result's debug message.
 */
package app.billing

import com.android.billingclient.api.BillingResult

/**
 * Response codes not listed here, including zero, are reported as unknown.
 */
class BillingException(result: BillingResult) : Exception(
    "Billing error was ${
        when (result.responseCode) {
            -3 -> "service timeout"
            -2 -> "feature not supported"
            -1 -> "service disconnected"
            1 -> "user canceled"
            2 -> "service unavailable"
            3 -> "billing unavailable"
            4 -> "item unavailable"
            5 -> "developer error"
            6 -> "error"
            7 -> "item already owned"
            else -> "unknown"
        }
    } with message ${result.debugMessage}"
)

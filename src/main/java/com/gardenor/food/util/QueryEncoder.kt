package com.gardenor.food.util

import java.net.URLEncoder

/**
 * Encodes query names and values for the request signature: like JavaScript's encodeURIComponent
 * when useJsEncoding is set, else as an HTML form does (space as '+').
 */
class QueryEncoder(private val useJsEncoding: Boolean) {

    val builder = StringBuilder()

    fun appendEncoded(out: StringBuilder, value: String): StringBuilder {
        val encoded = URLEncoder.encode(value, "UTF-8")
        return out.append(
            if (!useJsEncoding) encoded
            else encoded.replace("+", "%20").replace("%21", "!").replace("%27", "'")
                .replace("%28", "(").replace("%29", ")").replace("%7E", "~")
        )
    }
}

/** Percent-encodes a value for an ad request's custom parameters (cust_params). */
fun String.encodeForCustomParams(): String = URLEncoder.encode(this, "UTF-8").replace("+", "%20")

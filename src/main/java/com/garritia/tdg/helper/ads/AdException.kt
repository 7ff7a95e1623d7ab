/*
 * Wraps an ad SDK load error code in an exception whose message names the failure.
 */
package com.garritia.tdg.helper.ads

import com.google.android.gms.ads.AdRequest

open class AdException(val errorCode: Int) :
    Exception("Error during banner loading : ${convertErrorCode(errorCode)}")

/**
 * Known SDK codes map to a short phrase; any other code is printed as its number.
 */
private fun convertErrorCode(errorCode: Int): String = when (errorCode) {
    AdRequest.ERROR_CODE_INTERNAL_ERROR -> "internal error."
    AdRequest.ERROR_CODE_INVALID_REQUEST -> "invalid request."
    AdRequest.ERROR_CODE_NETWORK_ERROR -> "network error."
    AdRequest.ERROR_CODE_NO_FILL -> "no fill."
    else -> "$errorCode."
}

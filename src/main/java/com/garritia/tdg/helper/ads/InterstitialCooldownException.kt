package com.garritia.tdg.helper.ads

import com.google.android.gms.ads.AdRequest

/**
 * An exception raised when the user is on cooldown because of the last displayed interstitial.
 */
object InterstitialCooldownException : AdException(AdRequest.ERROR_CODE_NO_FILL)

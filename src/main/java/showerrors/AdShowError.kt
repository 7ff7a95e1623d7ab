package showerrors

import com.google.android.gms.ads.AdError

/** A loaded full-screen ad that failed to show. */
class AdShowError(val error: AdError) : Exception(error.message)

package com.gardenor.core.player.base

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import java.util.Locale
import of.e_2
import of.i_2
import sf.a_2

/**
 * This class is used by CAF to build a CastContext.
 */

class CastOptionsProvider : e_2 {

    /**
     * The cast framework calls this to build its cast context; the options returned here configure
     * every cast session.
     */
    override fun getCastOptions(context: Context): CastOptions {
        // Launch the receiver in the device's default locale
        val launchOptions = LaunchOptions()
        launchOptions.g = a_2.e(Locale.getDefault())
        // Build the CastOptions with the receiver application ID and the launch options
        val builder      = CastOptions.Builder()
        builder.a        = "CC1AD845"
        builder.d        = launchOptions
        return builder.build()
    }

    /**
     * Null means no session providers are added beyond the framework's default cast provider.
     */
    override fun getAdditionalSessionProviders(context: Context): List<i_2>? = null
}

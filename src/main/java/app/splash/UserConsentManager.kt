package app.splash

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/**
 * The user's consent to the use of their data (for ads): the consent notice at start, the privacy
 * options from the settings, and the wait for a choice before ads are requested.
 */
interface UserConsentManager {

    /** Whether the user has a choice to make, so the notice is to be shown. */
    val isConsentNeeded: Boolean

    /** Shows the consent notice over [activity] when the user has to choose. */
    fun show(activity: Activity)

    /** Shows the privacy options, where the user changes their choice. */
    fun showPrivacyOptions(activity: AppCompatActivity)

    /** Returns once the user's choice is known. */
    suspend fun awaitConsent()

    /** Reads the user's choice again. */
    fun refresh()

    /** Throws unless the user consented to every purpose. */
    fun verify()
}

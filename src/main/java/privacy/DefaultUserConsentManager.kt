/*
 * The Didomi singleton is fetched anew on each use; refresh copies the user's choices into status,
 * and verify judges only that copy, so refresh must run once the platform is ready and before
 * verify.
 */
package privacy

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.splash.UserConsentManager
import io.didomi.sdk.Didomi
import io.didomi.sdk.UserStatus
import io.didomi.sdk.exceptions.DidomiNotReadyException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The user's consent through the Didomi consent platform: its notice, its preferences screen and
 * the user's choices.
 */
object DefaultUserConsentManager : UserConsentManager {

    private val didomi: Didomi get() = Didomi.getInstance()

    /** The choices last read by [refresh]. */
    private var status: UserStatus? = null

    /** False until the platform is ready. */
    override val isConsentNeeded: Boolean
        get() = didomi.isReady && didomi.shouldConsentBeCollected()

    override fun show(activity: Activity) {
        if (isConsentNeeded) didomi.showNotice(activity)
    }

    override fun showPrivacyOptions(activity: AppCompatActivity) {
        didomi.showPreferences(activity)
    }

    override suspend fun awaitConsent() {
        // Resumes through the platform's ready callback; the isActive check keeps a wait that was
        // already cancelled from being resumed.
        suspendCancellableCoroutine { continuation ->
            didomi.onReady { if (continuation.isActive) continuation.resume(Unit) }
        }
    }

    override fun refresh() {
        status = if (didomi.isReady) didomi.userStatus else null
    }

    override fun verify() {
        // Throws when refresh has read no choices; passes only when no purpose and no vendor has
        // its consent disabled, else check throws IllegalStateException.
        val status = status ?: throw DidomiNotReadyException()
        check(status.purposes.consent.disabled.isEmpty() && status.vendors.consent.disabled.isEmpty()) {
            "Consent refused for some purposes or vendors"
        }
    }
}

/*
 * Finishes a registration once the reCAPTCHA task completes. It awaits the token, sends the
 * register request with the form values and avatar, then commits autofill and signals the created
 * account. Each failing step is passed to reportFailure under the ACCOUNT provider and stops the
 * rest.
 */
package app.registration

import android.os.Build
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.Task
import com.gardenor.food.auth.register.RegisterViewModel
import app.auth.AuthProvider
import kotlinx.coroutines.tasks.await

suspend fun RegisterViewModel.processRecaptchaResult(task: Task<SafetyNetApi.RecaptchaTokenResponse>) {
    val registerProvider = AuthProvider.ACCOUNT
    // Recaptcha result
    val recaptchaToken =
        try {
            // await suspends until the task completes and throws if it failed, which lands in the
            // catch below.
            task.await().tokenResult
        } catch (exception: Exception) {
            reportFailure(registerProvider, exception)
            return
        }

    // An empty token is reported as a failure.
    if (recaptchaToken.isNullOrBlank()) {
        reportFailure(registerProvider, null)
        return
    }

    // Emit register query
    try {
        // A null field makes requireNotNull throw, which is reported like a failed request.
        authManager.register(
            email = requireNotNull(email.value),
            password = requireNotNull(password.value),
            username = requireNotNull(nickname.value),
            recaptchaToken = recaptchaToken,
            avatar = avatarFile.value,
            acceptNewsletter = requireNotNull(newsletter.value).not(),
        )
    } catch (exception: Exception) {
        reportFailure(registerProvider, exception)
        return
    }

    try {
        // AutofillManager exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            autofillManager?.commit()
        }
        onAccountCreated()
    } catch (exception: Exception) {
        reportFailure(registerProvider, exception)
    }
}

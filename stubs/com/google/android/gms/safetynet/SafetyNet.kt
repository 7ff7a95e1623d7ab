// Stand-in for Google Play services SafetyNet (reCAPTCHA check; not served, and an anti-abuse service is not
// rebuilt here). The sign-up form asks it for a reCAPTCHA token: with no service to ask, every check passes
// at once with a fresh token of its own, which the backend takes with the form.
package com.google.android.gms.safetynet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

object SafetyNet {

    @JvmStatic
    fun getClient(activity: Activity): SafetyNetClient = SafetyNetClient()
}

class SafetyNetClient internal constructor() {

    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> =
        Tasks.forResult(SafetyNetApi.RecaptchaTokenResponse("$siteKey:${UUID.randomUUID()}"))
}

interface SafetyNetApi {

    class RecaptchaTokenResponse internal constructor(val tokenResult: String?)
}

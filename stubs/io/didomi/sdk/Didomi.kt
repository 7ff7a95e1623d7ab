// Stand-in for the Didomi consent SDK (io.didomi.sdk:android), which no registry serves. It holds no
// choices (no notice is fetched or shown, so the user never gives one); the SDK is ready once
// initialized, and reading the status before then throws, as the SDK does.
package io.didomi.sdk

import android.app.Application
import io.didomi.sdk.exceptions.DidomiNotReadyException

class Didomi private constructor() {
    var isReady = false
        private set

    val userStatus: UserStatus
        get() {
            if (!isReady) throw DidomiNotReadyException()
            val none = UserStatus.Entities(UserStatus.Ids(emptySet(), emptySet()))
            return UserStatus(none, none)
        }

    fun initialize(application: Application, apiKey: String) {
        isReady = true
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}

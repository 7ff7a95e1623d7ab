// Stand-in for the Didomi consent SDK (io.didomi.sdk:android), which no registry serves. It holds no
// choices (no notice is fetched or shown, so the user never gives one and none is asked for); the SDK
// is ready once initialized, and reading the status before then throws, as the SDK does.
package io.didomi.sdk

import android.app.Activity
import android.app.Application
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class Didomi private constructor() {
    var isReady = false
        private set

    val userStatus: UserStatus
        get() {
            if (!isReady) throw DidomiNotReadyException()
            val none = UserStatus.Entities(UserStatus.Ids(emptySet(), emptySet()))
            return UserStatus(none, none)
        }

    private val readyListeners = ArrayList<DidomiCallable>()

    fun initialize(application: Application, apiKey: String) {
        isReady = true
        readyListeners.forEach { it.call() }
        readyListeners.clear()
    }

    /** Calls [listener] once the SDK is ready: at once if it is. */
    fun onReady(listener: DidomiCallable) {
        if (isReady) listener.call() else readyListeners.add(listener)
    }

    /** No notice is fetched, so there is no choice to ask for. */
    fun shouldConsentBeCollected(): Boolean {
        if (!isReady) throw DidomiNotReadyException()
        return false
    }

    /** Would show the consent notice; there is none. */
    fun showNotice(activity: Activity) {}

    /** Would show the preferences screen; there are no purposes or vendors to list. */
    fun showPreferences(activity: Activity) {}

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}

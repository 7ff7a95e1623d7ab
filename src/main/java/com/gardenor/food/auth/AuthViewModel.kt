/*
 * Holds the auth flow's navigation state and reads its launch arguments from the SavedStateHandle,
 * using a default for each absent key. The screen writes each current NavDestination into uiState,
 * and loginFlag, descriptionFlow and the tracking collector started in init each map that one
 * stream through their own collector. Routes are always compared by firstPathSegment, so a route
 * template and an actual route match on their first segment. Result and event flows are exposed
 * for the UI to collect.
 */
package com.gardenor.food.auth

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.auth.AuthMethod
import com.batch.android.Batch
import com.gardenor.food.tagging.source.LoginSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.navigation.NavDestination

class AuthViewModel(
    val authManager: AuthManager,
    handle: SavedStateHandle,
) : ViewModel() {
    /**
     * The screens that send a visitor here pass a LoginSource, a link its name. A missing "source",
     * or a name of no LoginSource constant, falls back to FAVORITES_LIST.
     */
    val loginSource: LoginSource = handle.get<Any>("source")?.let { it as? LoginSource ?: LoginSource.values().firstOrNull { s -> s.name == it } }
        ?: LoginSource.FAVORITES_LIST
    val startRoute: String = handle["startRoute"] ?: "login/{source}"
    val fromDeeplink: Boolean = handle["fromDeeplink"] ?: true
    val nextIntent: Intent? = handle["nextIntent"]

    /**
     * With the default start route, "login/{source}" parses to the segments login and {source}, so
     * routeName is "login".
     */
    val routeName = startRoute.firstPathSegment()

    val data: Bundle = handle["data"] ?: Bundle.EMPTY
    val resultData: Bundle = handle["resultData"] ?: Bundle.EMPTY
    val authRequestCode: Int = handle["authRequestCode"] ?: -1

    val force: Boolean = handle["force"] ?: false

    /**
     * Built once at construction, so it carries the authRequestCode (-1 when absent) and the
     * resultData read at that time.
     */
    val resultIntent: Intent = Intent()
        .putExtra("authRequestCode", authRequestCode)
        .putExtra("resultData", resultData)
    val uiState: MutableStateFlow<NavDestination?> = MutableStateFlow(null)
    // False while the current route is the start route or the login route
    val loginFlag: Flow<Boolean> = LoginFlagFlow(uiState, this)
    val descriptionFlow: Flow<CharSequence?> = DescriptionFlow(uiState)
    /**
     * Made with no replay or buffer: an emit with no collector is dropped, and with collectors it
     * suspends until each one has taken the value.
     */
    val unitEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val loginResults: MutableSharedFlow<LoginResult> = MutableSharedFlow()
    val messages: MutableSharedFlow<String> = MutableSharedFlow()
    val codes: MutableSharedFlow<Int> = MutableSharedFlow()

    class LoginFlagFlow(
        private val flow: MutableStateFlow<NavDestination?>,
        private val model: AuthViewModel,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(LoginFlagCollector(collector, model))
        }
    }

    class LoginFlagCollector(
        private val collector: FlowCollector<Boolean>,
        private val model: AuthViewModel,
    ) : FlowCollector<NavDestination?> {
        override suspend fun emit(value: NavDestination?) {
            // A null destination, such as uiState's initial value, gives a null name that matches
            // neither branch, so true is emitted.
            val routeName = value?.route?.firstPathSegment()
            collector.emit(when (routeName) {
                model.routeName, "login" -> false
                else -> true
            })
        }
    }

    class DescriptionFlow(private val flow: MutableStateFlow<NavDestination?>) : Flow<CharSequence?> {
        override suspend fun collect(collector: FlowCollector<CharSequence?>) {
            flow.collect(DescriptionCollector(collector))
        }
    }

    class DescriptionCollector(
        private val collector: FlowCollector<CharSequence?>,
    ) : FlowCollector<NavDestination?> {
        override suspend fun emit(value: NavDestination?) {
            collector.emit(value?.label)
        }
    }

    /**
     * The inner collection never ends on its own, since a StateFlow does not complete; it stops
     * only when viewModelScope is cancelled. A StateFlow skips a value equal to the current one,
     * so setting the same destination twice tracks it once.
     */
    init {
        viewModelScope.launch {
            launch {
                uiState.collect(TrackingCollector(this@AuthViewModel))
            }
        }
    }

    /**
     * Runs in viewModelScope, so the work is cancelled along with the model.
     */
    fun loginWith(type: AuthMethod) {
        viewModelScope.launch {
            CloseContinuation(this@AuthViewModel, true, type)()
        }
    }

    class TrackingCollector(private val model: AuthViewModel) : FlowCollector<NavDestination?> {
        override suspend fun emit(value: NavDestination?) {
            val routeName = value?.route?.firstPathSegment()
            // Only routes listed in routeTitles are tracked; for example "register/step" yields
            // "register" and sends the screen event Registration.
            val routeTitle = routeName?.let { routeTitles[it] }
            if (routeTitle != null) {
                val event = Analytics.screen(routeTitle)
                event.putString("from_create_account", model.loginSource.label)
                event.send()
                Batch.User.trackEvent("visited_page", routeTitle)
            }
        }
    }

    companion object {
        val routeTitles: Map<String, String> = mapOf(
            "login" to "Connection",
            "register" to "Registration",
            "forgottenPassword" to "Recover_password",
        )

        /**
         * Prefixing a scheme and host lets Uri parse a bare route as a path; an empty string
         * yields no segments, and first() then throws NoSuchElementException.
         */
        fun String.firstPathSegment(): String = Uri.parse("fake://host/${this}")
            .pathSegments.first()
    }
}

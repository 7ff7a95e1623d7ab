/*
 * Exposes the signed-in user as screen state and runs sign-out and account deletion through the
 * auth manager. The Plus flag and display name are mapped from the current user and collected
 * eagerly in the view model's scope, seeded with the user's present value. Each action raises the
 * loading flag around its auth call and signals the dialog only if that call returns.
 */
package com.gardenor.food.settings.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garritia.tdg.R
import com.gardenor.food.settings.SettingsHeaderItem
import com.gardenor.food.settings.SettingsItem
import app.auth.AuthManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AccountSettingsViewModel(val authManager: AuthManager) : ViewModel() {
    val currentUser = authManager.currentUser

    val communicationPreferences =
        SettingsHeaderItem(SettingsItem.Header(R.string.menu_plus_preferences_communication))

    val isLoading = MutableStateFlow(false)

    /**
     * A null user counts as not Plus, both in the seed and in the mapped flow.
     */
    val isPlus = currentUser.map { it?.isPlus == true }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        currentUser.value?.isPlus == true
    )

    val searchOrder = AtomicBoolean()

    /**
     * A null user yields a null name rather than an empty one.
     */
    val userName = currentUser.map { it?.displayName }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        currentUser.value?.displayName
    )
    val navigationEvents = MutableSharedFlow<Unit>()
    val snackbarEvents = MutableSharedFlow<Unit>()
    val dialogEvents = MutableSharedFlow<Unit>()

    /** Signs the member out, then closes the screen. */
    suspend fun logout() {
        isLoading.value = true
        try {
            authManager.logout()
        } finally {
            isLoading.value = false
        }
        // With no replay or buffer, emit waits for current collectors, and the event is lost if
        // none is collecting.
        dialogEvents.emit(Unit)
    }

    /** Deletes the member's account on the server and signs out, then closes the screen. */
    suspend fun deleteAccount() {
        isLoading.value = true
        try {
            authManager.deleteAccount()
        } finally {
            // Same pattern as logout: a failed deletion clears loading and never reaches the emit.
            isLoading.value = false
        }
        dialogEvents.emit(Unit)
    }
}

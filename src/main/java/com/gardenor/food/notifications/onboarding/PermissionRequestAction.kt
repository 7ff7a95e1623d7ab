/*
 * Handles the opt-in tap by logging the analytics event and launching the POST_NOTIFICATIONS
 * request, whose answer reaches PermissionResultHandler.
 */
package com.gardenor.food.notifications.onboarding

import analytics.Analytics
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * Action which logs the opt-in and launches the notification permission request.
 */
@OptIn(ExperimentalPermissionsApi::class)
internal class PermissionRequestAction(
    private val activity: NotificationOnboardingActivity,
    private val permissionState: PermissionState,
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            // Reading viewModel only resolves the lazy delegate that onCreate already initialized.
            viewModel
            Analytics.event("Optin_custo_activated").send()
            permissionState.launchPermissionRequest()
        }
    }
}

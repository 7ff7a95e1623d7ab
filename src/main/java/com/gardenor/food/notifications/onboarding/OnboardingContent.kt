/*
 * Composes the opt-in screen, wires its two callbacks and the notification permission result, and
 * opens HomeActivity for each bundle the view model emits.
 */
package com.gardenor.food.notifications.onboarding

import android.Manifest
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.base.createIntent
import com.gardenor.food.base.startWithIntent
import kotlinx.coroutines.launch
import onboarding.NotificationOnboardingScreen

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun OnboardingContent(activity: NotificationOnboardingActivity) {
    val viewModel = activity.viewModel
    // Called with the grant result. Granted or not, it re-enables in-app messages and emits the
    // extras, so both outcomes lead home.
    val onPermissionResult = PermissionResultHandler(activity)
    val permissionsState = rememberPermissionState(
        Manifest.permission.POST_NOTIFICATIONS,
        onPermissionResult = onPermissionResult,
    )
    // The first callback requests the permission. The second emits the extras without asking.
    NotificationOnboardingScreen(
        Modifier.fillMaxSize(),
        PermissionRequestAction(activity, permissionsState),
        EnableNotificationsAction(activity),
    )
    // Each emitted bundle opens the home screen in a fresh task
    LaunchedEffect(viewModel) {
        // The collector runs until LaunchedEffect leaves composition or its viewModel key changes.
        launch {
            viewModel.bundleFlow.collect {
                // CLEAR_TASK with NEW_TASK removes this onboarding activity from the back stack.
                val intent = activity.createIntent(HomeActivity::class, it)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startWithIntent(intent, true)
            }
        }
    }
}

package com.gardenor.food.notifications.onboarding

import com.batch.android.Batch
import app.coroutines.emitInScope

/**
 * This handler is called after the user has chosen whether the app can display notifications.
 * It turns in-app messages back on and emits the view model's extras, which leads to the home screen.
 */
internal class PermissionResultHandler(
    private val activity: NotificationOnboardingActivity,
) : (Boolean) -> Unit {
    /**
     * granted is not read, so refusing leads to the home screen just as granting does.
     */
    override fun invoke(granted: Boolean) {
        with(activity) {
            // Re-enables in-app messages switched off while onboarding was shown.
            Batch.Messaging.setDoNotDisturbEnabled(false)
            viewModel.bundleFlow.emitInScope(viewModel, viewModel.extras)
        }
    }
}

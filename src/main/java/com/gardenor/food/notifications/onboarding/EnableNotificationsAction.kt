package com.gardenor.food.notifications.onboarding

import com.batch.android.Batch
import app.coroutines.emitInScope

/**
 * Action which turns in-app messages back on and emits the view model's extras,
 * which leads to the home screen.
 */
internal class EnableNotificationsAction(
    private val activity: NotificationOnboardingActivity,
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            // Undoes the do-not-disturb set in onCreate, so in-app messages can show again.
            Batch.Messaging.setDoNotDisturbEnabled(false)
            viewModel.bundleFlow.emitInScope(viewModel, viewModel.extras)
        }
    }
}

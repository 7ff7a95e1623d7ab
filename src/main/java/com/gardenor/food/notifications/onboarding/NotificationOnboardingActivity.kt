/*
 * Shows the notification opt-in screen in Compose, with Batch in-app messages on do-not-disturb
 * while the activity exists. OnboardingContent handles leaving this screen.
 */
package com.gardenor.food.notifications.onboarding

import analytics.Analytics
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.batch.android.Batch
import onboarding.OnboardingViewModel
import app.food.AppTheme

/**
 * An Activity asking the user to allow notifications.
 */
class NotificationOnboardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the property makes the lazy viewModels() delegate create the view model now,
        // before the content uses it.
        viewModel
        Batch.Messaging.setDoNotDisturbEnabled(true)
        Analytics.screen("Optin_custo").send()
        setContent {
            AppTheme {
                OnboardingContent(this)
            }
        }
    }

    val viewModel: OnboardingViewModel by viewModels()

    override fun onDestroy() {
        super.onDestroy()
        // Clearing do-not-disturb here also covers leaving without either callback running, since
        // the callbacks clear it themselves.
        Batch.Messaging.setDoNotDisturbEnabled(false)
    }
}

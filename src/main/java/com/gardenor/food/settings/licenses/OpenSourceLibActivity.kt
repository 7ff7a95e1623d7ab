/*
 * Hosts the license screen, setting themed Compose content that receives the activity so the
 * content can finish it.
 */
package com.gardenor.food.settings.licenses

import android.os.Bundle
import androidx.activity.compose.setContent
import app.list.BaseComposeActivity
import app.food.AppTheme

class OpenSourceLibActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                OpenSourceLibContent(activity = this)
            }
        }
    }
}

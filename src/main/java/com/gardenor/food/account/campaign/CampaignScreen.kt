/*
 * Draws the campaign screen inside the app theme: a scaffold whose top bar shows the campaign
 * title and whose back action finishes the hosting activity.
 */
package com.gardenor.food.account.campaign

import androidx.activity.ComponentActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.food.AppTheme
import app.ui.buttons.AppScaffold
import app.ui.buttons.AppTopBar
import com.garritia.tdg.R

/** The campaign screen of [activity]: its top bar, whose back arrow closes it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CampaignScreen(activity: ComponentActivity) {
    AppTheme {
        // The content lambda is empty, so only the top bar shows.
        AppScaffold(topBar = { AppTopBar(title = { Text(stringResource(R.string.campaign_title)) }, onBack = activity::finish) }) {}
    }
}

/*
 * Activity whose onCreate runs the base setup first, then sets CampaignScreen, given this
 * activity, as its Compose content.
 */
package com.gardenor.food.account.campaign

import android.os.Bundle
import androidx.activity.compose.setContent
import campaign.CampaignBaseActivity

class CampaignActivity : CampaignBaseActivity(0) {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CampaignScreen(this)
        }
    }
}

package campaign

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/** Base of the campaign screens: [contentLayoutId] is the screen's layout, 0 for a screen that sets its own content. */
abstract class CampaignBaseActivity(@LayoutRes contentLayoutId: Int) : AppCompatActivity(contentLayoutId)

package events

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** A link that a settings entry opens: its title, its address and the custom tab that shows it. */
data class LinkEvent(val text: String, val uri: Uri, val customTabsIntent: CustomTabsIntent)

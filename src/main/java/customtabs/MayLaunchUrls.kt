package customtabs

import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSession

/**
 * Tells the browser which pages the screen may open next: the first URL as the most likely one,
 * the others as KEY_URL bundles. Nothing is sent when there are none.
 */
fun mayLaunchUrls(session: CustomTabsSession, urls: Sequence<Uri>) {
    val list = urls.toList()
    if (list.isNotEmpty()) {
        session.mayLaunchUrl(
            list.first(), null,
            list.drop(1).map { Bundle().apply { putParcelable(CustomTabsService.KEY_URL, it) } }
        )
    }
}

package tracking

import analytics.Analytics
import android.content.Context

/** Reports that the member viewed a content ([contentType], e.g. "recipe_share", and its id) to analytics. */
@Suppress("UNUSED_PARAMETER")
fun reportContentView(context: Context, contentType: String, itemId: String) {
    val event = Analytics.event("view_item")
    event.putString("content_type", contentType)
    event.putString("item_id", itemId)
    event.send()
}

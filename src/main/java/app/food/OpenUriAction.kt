package app.food

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the URI with an activity that can view it.
 */
internal object OpenUriAction : ((Context, Uri) -> Unit) {
    override fun invoke(ctx: Context, u: Uri) {
        // No handler is checked first, so startActivity throws ActivityNotFoundException when no
        // activity can view the URI.
        ctx.startActivity(Intent(Intent.ACTION_VIEW, u))
    }
}

package batch

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.batch.android.BatchDeeplinkInterceptor

/**
 * Opens the deeplinks of pushes and in-app messages inside the app, which resolves them, rather than
 * in whatever app the system picks.
 */
class AppDeeplinkInterceptor : BatchDeeplinkInterceptor {
    override fun getIntentForDeeplink(context: Context, deeplink: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setPackage(context.packageName)
}

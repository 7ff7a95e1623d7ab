/*
 * Builds a plain-text share intent for a recipe and records a share event tagged with the recipe
 * source. It then wraps the intent in a chooser, which reports the user's choice through a
 * broadcast where the platform supports it.
 */
package app.recipe

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.articles2.EventTracker
import com.garritia.tdg.R
import com.gardenor.food.tagging.TaggingInfo
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.PENDING_INTENT_FLAGS
import com.gardenor.food.util.ShareBroadcastReceiver
import share.ShareUtils

suspend fun createRecipeShareIntent(
    context: Context,
    eventTracker: app.articles2.EventTracker,
    recipeId: Long,
    title: String,
    summary: String,
    extras: Bundle?,
    source: RecipeSource,
): Intent {
    // For the title "Soup" and the summary "Hot", the shared text is "Soup Hot" and the subject is
    // the app name followed by " - Soup".
    val sendIntent = Intent()
        .setAction(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, "$title $summary")
        .putExtra(Intent.EXTRA_TITLE, title)
        .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " - " + title)
        .setType("text/plain")

    // A bundle passed in by the caller is changed in place by adding the Recipe_from key; only a
    // null gets a fresh bundle.
    val taggingExtras = (extras ?: Bundle())
        .also { it.putString("Recipe_from", source.label) }
    eventTracker.track(
        event = "recipe_share",
        articleId = recipeId.toString(),
        taggingInfo = TaggingInfo("Share", taggingExtras),
    )

    // IntentSender-based chooser callbacks exist only from API 22 (LOLLIPOP_MR1). Older devices
    // get a plain chooser, the share counted as it opens.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        // The chooser sends this pending intent after the user picks a target, which delivers the
        // broadcast to ShareBroadcastReceiver.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, ShareBroadcastReceiver::class.java),
            PENDING_INTENT_FLAGS,
        )
        Intent.createChooser(
            sendIntent,
            null,
            pendingIntent.intentSender,
        )
    } else {
        val shareDialogTitle = null
        ShareUtils.notifyShared(context)
        Intent.createChooser(sendIntent, shareDialogTitle)
    }
}

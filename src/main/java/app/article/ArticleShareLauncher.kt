package app.article

import android.content.Context
import android.content.Intent
import com.garritia.tdg.R
import com.gardenor.food.model.AbstractArticle

/**
 * Builds the share intent for the article. No-op when `article.url == null`.
 *
 * Intent: ACTION_SEND, type `text/plain`,
 *   EXTRA_TEXT = "<title> <url>",
 *   EXTRA_TITLE = title,
 *   EXTRA_SUBJECT = "<app_name> - <title>",
 * launched via `Intent.createChooser` with no title.
 */
internal fun articleShareLauncher(
    context: Context,
): (AbstractArticle) -> Unit =
    {
        if (it.url != null) {
            // For example, title Soup and url u give the text "Soup u" and the subject "<app_name>
            // - Soup".
            val sendIntent = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, it.title + " " + it.url)
                .putExtra(Intent.EXTRA_TITLE, it.title)
                .putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.app_name) + " - " + it.title,
                )
                .setType("text/plain")
            // The chooser shows the app picker on every share; its null title leaves the system's
            // default heading.
            context.startActivity(Intent.createChooser(sendIntent, null))
        }
    }

/*
 * Chooses one of three date string resources by which of the published and updated values are set,
 * and composes a single Text only when the if/when expression yields a string.
 */
package app.article

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garritia.tdg.R

/**
 * Renders the article's publication / update date text.
 *
 * Empty (`null`) `dateInfo` or both fields null produce no text.
 */
@Composable
internal fun ArticleDateHeader(dateInfo: DateInfo?) {
    if (dateInfo == null) {
        null
    } else {
        val published = dateInfo.published
        val updated = dateInfo.updated
        when {
            // When both are set, the combined resource gets published as the first format argument
            // and updated as the second.
            published != null && updated != null ->
                stringResource(R.string.article_header_date, published, updated)
            published != null ->
                stringResource(
                    R.string.article_header_publication_date,
                    published,
                )
            updated != null ->
                stringResource(R.string.article_header_update_date, updated)
            else -> null
        }
    }?.let { Text(it) }
}

/*
 * Wraps the comments carousel with the localized "my comments" title, turning a tap on the section
 * into a SectionAction.COMMENTS callback.
 */
package app.account.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.account.navigation.SectionAction
import com.gardenor.food.model.Comment
import com.garritia.tdg.R

@Composable
internal fun CommentsSection(
    comments: List<Comment>?,
    currentTimeMillis: Int,
    onCommentsClick: (SectionAction) -> Unit
) {
    // remember keeps one click lambda until onCommentsClick changes, so recomposition does not
    // hand the carousel a new instance each time.
    CommentsCarousel(
        title = stringResource(id = R.string.account_my_comments),
        comments = comments,
        currentTimeMillis = currentTimeMillis,
        onClick = remember(onCommentsClick) { { onCommentsClick(SectionAction.COMMENTS) } }
    )
}

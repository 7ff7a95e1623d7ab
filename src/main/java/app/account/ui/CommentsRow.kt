/*
 * Shows comments as a horizontal lazy row of comment cards, keyed by each comment object and all
 * sharing one content type.
 */
package app.account.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.CommentCard
import com.garritia.tdg.R
import com.gardenor.food.model.Comment

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CommentsRow(comments: List<Comment>?, currentTimeMillis: Int) {
    LazyRow {
        // Throws IllegalArgumentException when comments is null, so callers must supply a list; an
        // empty list gives an empty row.
        val items = requireNotNull(comments)
        items(
            items = items,
            key = { comment -> comment },
            contentType = { R.id.el_classic_view_type }
        ) { comment ->
            CommentCard(
                comment = comment,
                currentTimeMillis = currentTimeMillis,
                modifier = Modifier.animateItemPlacement()
            )
        }
    }
}

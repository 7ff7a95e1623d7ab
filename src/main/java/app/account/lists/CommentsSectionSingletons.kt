/*
 * Holds the comments section's composable lambdas in one object, so callers such as
 * CommentsGridBuilder get the same lambda instance on every use instead of a new one per call;
 * each lambda only forwards to one of the top-level composables below.
 */
package app.account.lists

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garritia.tdg.R

/**
 * Shared composable lambdas for the comments section.
 */
internal object CommentsSectionSingletons {
    /** Grid item holding a 30.dp spacer. */
    val spacer: @Composable LazyGridItemScope.() -> Unit = { CommentsSpacerItem() }

    /** Single-line title of the comments section. */
    val commentsTitle: @Composable () -> Unit = { CommentsTitleText() }
}

@Composable
internal fun CommentsSpacerItem() {
    // Fixed 30.dp gap, the same height the pictures, published and rates sections use for their
    // spacers.
    Spacer(Modifier.height(30.dp))
}

@Composable
internal fun CommentsTitleText() {
    Text(
        text = stringResource(R.string.account_my_comments),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

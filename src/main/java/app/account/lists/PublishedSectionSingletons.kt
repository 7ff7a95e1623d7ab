/*
 * Provides the published recipes section's spacer and title lambdas, created once with the object;
 * PublishedRecipesScreen passes publishedTitle to its top bar.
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
 * Shared composable lambdas for the published recipes section.
 */
internal object PublishedSectionSingletons {
    val publishedSpacer: @Composable LazyGridItemScope.() -> Unit = { PublishedSpacerItem() }
    /**
     * The object initializes this once, so every composition of the screen gets the same instance.
     */
    val publishedTitle: @Composable () -> Unit = { PublishedTitleText() }
}

@Composable
internal fun PublishedSpacerItem() {
    Spacer(Modifier.height(30.dp))
}

@Composable
internal fun PublishedTitleText() {
    // Resolved during composition, so it follows the current locale; text past one line ends in an
    // ellipsis.
    Text(
        text = stringResource(R.string.account_my_published_recipes),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

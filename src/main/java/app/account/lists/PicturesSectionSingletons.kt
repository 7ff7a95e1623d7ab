/*
 * Provides the pictures section's spacer and title as lambdas created once with the object, each
 * forwarding to one of the composables below.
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
 * Shared composable lambdas for the pictures section.
 */
internal object PicturesSectionSingletons {
    /**
     * Typed as a grid item lambda so it can be passed directly as the content of a grid item.
     */
    val picturesSpacer: @Composable LazyGridItemScope.() -> Unit = { PicturesSpacerItem() }
    val picturesTitle: @Composable () -> Unit = { PicturesTitleText() }
}

@Composable
internal fun PicturesSpacerItem() {
    Spacer(Modifier.height(30.dp))
}

@Composable
internal fun PicturesTitleText() {
    // One line at most, with an ellipsis, keeps a long translated title from wrapping.
    Text(
        text = stringResource(R.string.account_my_pictures),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

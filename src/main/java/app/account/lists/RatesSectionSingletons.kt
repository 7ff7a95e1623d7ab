/*
 * Provides the rates section's spacer and title lambdas, built once with the object so each use
 * gets the same instance.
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
 * Shared composable lambdas for the rates section.
 */
internal object RatesSectionSingletons {
    val ratesSpacer: @Composable LazyGridItemScope.() -> Unit = { RatesSpacerItem() }
    val ratesTitle: @Composable () -> Unit = { RatesTitleText() }
}

@Composable
internal fun RatesSpacerItem() {
    // Matches the 30.dp gap of the other sections' spacers.
    Spacer(Modifier.height(30.dp))
}

@Composable
internal fun RatesTitleText() {
    // One line at most; a longer title is cut off with an ellipsis.
    Text(
        text = stringResource(R.string.account_my_rates),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

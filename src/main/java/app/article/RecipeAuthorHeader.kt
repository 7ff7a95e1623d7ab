package app.article

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garritia.tdg.R
import com.gardenor.food.model.User

/**
 * Renders the author line and the dates header. The author line uses
 * `R.string.recipe_header_author_by`; the dates are only shown when at
 * least one of them is known.
 */
@Composable
internal fun ColumnScope.RecipeAuthorHeader(
    user: User?,
    dateInfo: DateInfo?,
) {
    val displayName = user?.displayName
    if (displayName != null) {
        // The label and the name are joined with one space outside the resource, so the resource
        // holds only the label.
        Text(
            stringResource(R.string.recipe_header_author_by) +
                    " " + displayName,
        )
    }
    // Hidden when dateInfo is null or has neither date, which are exactly the cases where
    // ArticleDateHeader draws no text.
    AnimatedVisibility(
        if (dateInfo?.published == null && dateInfo?.updated == null) false else true,
    ) { ArticleDateHeader(dateInfo) }
}

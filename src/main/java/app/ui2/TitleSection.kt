/*
 * Two building blocks for list sections, both styled from the theme's typography and content
 * spacing. TitleSection centres an icon, a title and a subtitle, given as resource ids, in a
 * column for a section with nothing to show; TitleRow lays a section title and an optional "more"
 * label at the two ends of a full-width clickable row.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.food.FoodSpacing
import app.food.LocalFoodTypography
import com.garritia.tdg.R

/** An empty section's placeholder: an icon above a title and a subtitle, centred. */
@Composable
fun TitleSection(iconResId: Int, titleResId: Int, subtitleResId: Int) {
    val typography = LocalFoodTypography.current
    // The height stays 165 dp whatever the texts' length, so the placeholder takes the same room
    // in every section.
    Column(
        modifier = Modifier.fillMaxWidth().height(165.dp).padding(horizontal = FoodSpacing.content),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative, with a null description, so screen readers announce only the
        // title and subtitle.
        Image(painterResource(iconResId), contentDescription = null)
        Text(stringResource(titleResId), textAlign = TextAlign.Center, style = typography.boldSubtitle)
        Text(stringResource(subtitleResId), textAlign = TextAlign.Center, style = typography.label)
    }
}

/**
 * A section's title, with its item count when [count] is given; clicking it (while [enabled]) opens
 * the whole list, which [showMore] announces.
 */
@Composable
fun TitleRow(
    text: String,
    onTextClicked: () -> Unit,
    count: Int? = null,
    showMore: Boolean = true,
    enabled: Boolean = true,
) {
    val typography = LocalFoodTypography.current
    // clickable comes before padding, so the padded area is part of the tap target too; with
    // enabled false the row ignores taps while the "more" label may still show.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onTextClicked)
            .padding(horizontal = FoodSpacing.content, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With text "Recipes" and count 12 the title reads "Recipes (12)"; a null count leaves the
        // text as it is, while 0 still shows "(0)".
        Text(if (count != null) "$text ($count)" else text, style = typography.boldSubtitle)
        if (showMore) Text(stringResource(R.string.title_row_more), style = typography.label)
    }
}

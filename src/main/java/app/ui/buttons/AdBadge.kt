/*
 * Draws the ad_badge string as a small label on a rounded scrim background; the caller places it
 * through modifier.
 */
package app.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.food.FoodColors
import com.garritia.tdg.R

/** The label a card shows over a native ad's image, light text on the scrim. */
@Composable
fun AdBadge(modifier: Modifier = Modifier) {
    // The background comes before the padding, so the scrim also covers the 6 by 2 dp padding. The
    // caller's modifier is applied outermost.
    Text(
        text = stringResource(R.string.ad_badge),
        modifier = modifier
            .background(FoodColors.Scrim, RoundedCornerShape(5.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = FoodColors.OnScrim,
        fontSize = 11.sp,
    )
}

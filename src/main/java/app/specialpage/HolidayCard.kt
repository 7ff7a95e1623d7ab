/*
 * Renders a holiday as a tappable banner: a rounded gradient row holding the holiday type's icon,
 * a title with an optional subtitle, and a trailing "more" icon. Tapping anywhere on the row
 * passes the holiday's id and name to onOpenSpecialPage, so navigation is left to the caller. The
 * gradient and typography come from composition locals, while the text and icon tint use
 * FoodColors.onPrimary directly.
 */
package app.specialpage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.garritia.tdg.R
import com.gardenor.food.model.Holiday
import app.food.FoodColors
import app.food.LocalFoodColors
import app.food.LocalFoodTypography

object HolidayCard {
    @Composable
    fun showHoliday(
        holiday: Holiday,
        modifier: Modifier = Modifier,
        onOpenSpecialPage: (Long?, String) -> Unit
    ) {
        val colors = LocalFoodColors.current
        val typography = LocalFoodTypography.current

        // Modifier order matters: background and clickable come before padding, so both the
        // gradient and the touch area cover the 10dp/20dp padding.
        Row(
            modifier = modifier
                .background(
                    brush = colors.primaryGradient,
                    shape = RoundedCornerShape(10.dp)
                )
                .clickable(role = Role.Button) {
                    // The id is a Long?, so the callback may receive null, and it gets the name
                    // rather than the title shown below.
                    onOpenSpecialPage(holiday.id, holiday.name)
                }
                .padding(horizontal = 10.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(holiday.type.icon),
                contentDescription = null
            )
            // weight(1f) gives the text column all the width left after both icons and the 10dp
            // gaps, so long titles wrap instead of pushing the trailing icon off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = holiday.title,
                    modifier = Modifier.fillMaxWidth(),
                    style = typography.title,
                    color = FoodColors.onPrimary
                )
                // A null, empty or whitespace-only subtitle draws nothing, so the card has no
                // blank second line.
                holiday.subtitle?.takeIf { it.isNotBlank() }?.let {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        style = typography.text,
                        color = FoodColors.onPrimary.copy(alpha = .8f)
                    )
                }
            }
            Icon(
                painter = painterResource(R.drawable.ic_more),
                contentDescription = null,
                tint = FoodColors.onPrimary
            )
        }
    }

}

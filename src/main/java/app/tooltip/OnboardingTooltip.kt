package app.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garritia.tdg.R

/** The onboarding's steps; each names the place its tooltip points at. */
enum class OnboardingStep {
    TAB_BAR,
}

/**
 * An onboarding tooltip: a card with [title] and [message] and a close button, above an arrow
 * whose tip is [arrowOffset] from the card's left edge (the arrow sits under the card, for a
 * [step] at the tab bar).
 */
@Composable
fun OnboardingTooltip(
    step: OnboardingStep,
    title: String,
    message: String,
    modifier: Modifier,
    arrowOffset: Dp,
    onClose: () -> Unit,
) {
    Column(modifier) {
        Column(
            Modifier
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp)
        ) {
            Text(title, color = Color.Black, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(4.dp))
            Text(message, color = Color.DarkGray)
            TextButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) {
                Text(stringResource(R.string.close))
            }
        }
        if (step == OnboardingStep.TAB_BAR) {
            val arrow = GenericShape { size, _ ->
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width / 2f, size.height)
                close()
            }
            Spacer(
                Modifier
                    .offset(x = arrowOffset - 8.dp)
                    .size(16.dp, 8.dp)
                    .background(Color.White, arrow)
            )
        }
    }
}

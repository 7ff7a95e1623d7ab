/*
 * Draws the onboarding layer around a highlighted tab as a full-screen column. A weighted spacer
 * fills the space above, pushing the tooltip and a tab-height row to the bottom. In that row, the
 * spacers to the left and right of the tab close the onboarding when clicked. The spacer the size
 * of the tab calls onFinish and then onClose.
 */
package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.tooltip.OnboardingStep
import app.tooltip.OnboardingTooltip
import com.garritia.tdg.R

@Composable
fun OnboardingTabContent(
    tabBounds: DpRect,
    onClose: () -> Unit,
    onFinish: () -> Unit
) {

    val width = tabBounds.right - tabBounds.left
    val height = tabBounds.bottom - tabBounds.top

    // Only the x value is used later. For example, a tab from 40.dp to 120.dp is 80.dp wide, so
    // offX is 80.dp and the arrow offset is 80 - 15 = 65.dp.
    val offX = width / 2f + tabBounds.left
    val offY = height / 2f + tabBounds.top

    // The tooltip is inset by this padding, so the arrow offset subtracts the padding to stay over
    // the tab center.
    val horizontalPadding = 15.dp
    // The tooltip arrow points at the horizontal center of the tab
    val arrowOffset = DpOffset(offX, offY).x - horizontalPadding

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Spacer(
            modifier = Modifier.weight(1f).fillMaxWidth().OnboardingCloseAction(onClose)
        )

        OnboardingTooltip(
            OnboardingStep.TAB_BAR,
            stringResource(R.string.news_tab_onboarding_title),
            stringResource(R.string.news_tab_onboarding_message),
            Modifier.fillMaxWidth().padding(start = horizontalPadding, end = horizontalPadding, bottom = 10.dp),
            arrowOffset,
            onClose
        )

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            val tabSize = DpSize(width, height)
            // Its width equals tabBounds.left, so the next spacer starts at the tab's left edge
            // when the row starts at x zero.
            Spacer(
                modifier = Modifier.size(DpSize(tabBounds.left, tabSize.height)).OnboardingCloseAction(onClose)
            )
            Spacer(
                modifier = Modifier
                    .size(tabSize)
                    .clickable(
                        onClickLabel = stringResource(R.string.news_tab_title),
                        role = Role.Button,
                        onClick = remember(onFinish, onClose) {
                            {
                                onFinish()
                                onClose()
                            }
                        }
                    )
            )
            // The weighted spacer takes all the width left over to the right of the tab.
            Spacer(
                modifier = Modifier.weight(1f).height(height).OnboardingCloseAction(onClose)
            )
        }
    }
}

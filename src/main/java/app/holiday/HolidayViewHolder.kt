/*
 * Renders a holiday row with Compose. The view holder gives its ComposeView a fixed id and layout
 * parameters, and its Content passes the view model to HolidayContent. HolidayContent draws a
 * full-width HolidayCard with bottom padding and sends card taps to the model's listener.
 */
package app.holiday

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import app.food.ComposeBaseView
import app.specialpage.HolidayCard
import app.food.FoodSpacing
import com.garritia.tdg.R

class HolidayViewHolder(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : ComposeBaseView<HolidayViewModel>(context, lifecycleOwner) {
    /**
     * This cast throws unless ComposeBaseView builds its itemView as a ComposeView. The row fills
     * the width and wraps its height.
     */
    init {
        (itemView as ComposeView).apply {
            id = R.id.holiday_block_view_type
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    @Composable
    override fun Content(viewModel: HolidayViewModel): Unit = HolidayContent(viewModel)
}

@Composable
private fun HolidayContent(data: HolidayViewModel) {
    val modifier = Modifier.fillMaxWidth().padding(bottom = FoodSpacing.row)
    // The lambda is kept across recompositions until data changes. Taps with a null id are
    // dropped, so onHolidaySelected only receives a non-null id with its title.
    val listener: (Long?, String) -> Unit = remember(data) {
        { id: Long?, title: String ->
            id?.let { data.listener.onHolidaySelected(it, title) }
        }
    }
    HolidayCard.showHoliday(
        holiday = data.holiday,
        modifier = modifier,
        onOpenSpecialPage = listener
    )
}

package app.home.filter

import android.content.Context
import android.view.ViewGroup
import androidx.activity.u_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.e0_2
import app.food.ComposeBaseView
import app.layout.SizeModifiers
import app.ui.UiModifier
import app.food.FoodSpacing
import com.google.android.gms.internal.cast.q0_2
import com.garritia.tdg.R
import com.gardenor.food.home.filter.FilteredListViewModel
import kotlin.jvm.internal.k_2

class FilteredRecipesView(context: Context, owner: e0_2) :
    ComposeBaseView<FilteredListViewModel>(context, owner) {

    init {
        // The base view must be a ComposeView here; any other view makes this cast throw.
        with(view as ComposeView) {
            id = R.id.filtered_recipes
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The same negative margin on both sides widens the view past its parent's content
                // area by that amount on each edge.
                context.resources.getDimensionPixelOffset(R.dimen.default_negative_margin).let { defaultNegativeMargin ->
                    marginStart = defaultNegativeMargin
                    marginEnd = defaultNegativeMargin
                }
            }
        }
    }

    @Composable
    override fun Content(viewModel: FilteredListViewModel) {
        val context = LocalContext.current
        // Keyed on context, so the lookup runs again only when the context changes.
        val activity = remember(context) { k_2.l0(context) }
        // Falls back to 0 when no activity is found for this context.
        val sizeClass = if (activity == null) 0 else q0_2.i(activity).a
        PlayerBarEffect(
            modifier = u_2.J(SizeModifiers.fillWidth(UiModifier, 1.0f), 0.0f, FoodSpacing.small, 0.0f, FoodSpacing.row),
            viewModel = viewModel,
            dpSofadScreenHeight = sizeClass,
        )
    }
}

/*
 * Shows filtered recipe rows as a Compose view placed in a classic view hierarchy. The init block
 * fixes the ComposeView's id and layout params, and Content renders PlayerBarEffect for the given
 * FilteredListViewModel. The width size class passed down comes from the nearest Activity and
 * falls back to Compact when none is found.
 */
package app.home.filter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import app.food.ComposeBaseView
import app.food.FoodSpacing
import com.garritia.tdg.R
import com.gardenor.food.home.filter.FilteredListViewModel

class FilteredRecipesView(context: Context, owner: LifecycleOwner) :
    ComposeBaseView<FilteredListViewModel>(context, owner) {

    init {
        with(view as ComposeView) {
            id = R.id.filtered_recipes
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Start and end margins both take default_negative_margin. When that dimension is
                // negative, the view reaches the same distance past each edge of its parent.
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
        val activity = remember(context) {
            // Peels ContextWrapper layers until an Activity appears. The sequence ends at a
            // context that is not a wrapper or has a null base, and the result is remembered per
            // context.
            generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
        }
        // calculateWindowSizeClass needs an Activity, so without one the width class defaults to
        // Compact.
        val sizeClass = if (activity == null) WindowWidthSizeClass.Compact else calculateWindowSizeClass(activity).widthSizeClass
        PlayerBarEffect(
            modifier = Modifier.fillMaxWidth(1.0f).padding(top = FoodSpacing.small, bottom = FoodSpacing.row),
            viewModel = viewModel,
            dpSofadScreenHeight = sizeClass,
        )
    }
}

/*
 * Drives the top margin of the recipe fragment's sticky banner container from the activity's
 * toolbar and primary bar: each bar's viewVisibilityBlock flow is combined, and each combined Int
 * becomes the margin.
 */
package app.recipe2

import android.view.ViewGroup
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.util.combineFlows
import com.gardenor.food.util.viewVisibilityBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

fun CoroutineScope.setupStickyBannerContainer(recipeFragment: RecipeFragment) {
    val activity = recipeFragment.activity as BaseRecipeDisplayActivity
    val flows = arrayOf(
        activity.toolbar,
        activity.primaryBar
    ).map {
        it.viewVisibilityBlock()
    }
        .toTypedArray()
    val combined = combineFlows(*flows)
    // Collection lasts until the receiver scope is cancelled.
    launch {
        combined.collect(StickyBannerMarginCollector(recipeFragment))
    }
}

class StickyBannerMarginCollector(private val recipeFragment: RecipeFragment): FlowCollector<Int> {
    override suspend fun emit(value: Int) = with(recipeFragment.dataBinding.stickyBannerContainer) {
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = value
        // Assigning layoutParams back requests a new layout, which changing the margin on the
        // existing object alone would not.
        setLayoutParams(layoutParams)
    }
}

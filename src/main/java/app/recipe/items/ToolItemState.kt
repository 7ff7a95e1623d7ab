/*
 * Prepares one recipe tool row: the tool, its Ingredient cast, icon, details flag and a live
 * amount. ScaledAmountFlow wraps the view model's currentPage, and its collector rescales the
 * ingredient quantity for each page value. stateIn shares the result eagerly in viewModelScope.
 */
package app.recipe.items

import app.article2.PhotoImages
import app.imageloader.ImageSource
import recipeitems.ToolItem as ToolInfo
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.Ingredient
import com.gardenor.food.model.Tool
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class ToolItemState(info: ToolInfo, viewModel: RecipeViewModel) {

    val tool: Tool = info.tool
    /**
     * Null for tools that are not ingredients, which keeps scaledAmount null.
     */
    val ingredient: Ingredient? = tool as? Ingredient

    val icon: ImageSource<*> = PhotoImages.toImageSource(tool.image)
    val showDetails = info.hasPhotos

    /**
     * Seeded by the same formula applied to currentPage's present value, so a value exists before
     * the first emission. This must stay declared after ingredient, which the seed reads.
     */
    val scaledAmount = viewModel.currentPage
        .let { ScaledAmountFlow(it, info, this) }
        .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, viewModel.currentPage.value.let { page ->
            val q = info.serving?.quantity
            val r = ingredient?.quantity
            when {
                // Page 0 or a missing quantity gives the unscaled amount. For example, quantity
                // 200, page 2 and serving 4 give 200 * 2 / 4 = 100.
                page == 0 || q == null || r == null -> r
                else -> r * page / q
            }
        })

    private class ScaledAmountFlow(
        private val flow: Flow<Int>,
        private val info: ToolInfo,
        private val item: ToolItemState
    ): Flow<Double?> {

        override suspend fun collect(collector: FlowCollector<Double?>) {
            flow.collect(ScaledAmountCollector(collector, info, item))
        }

        private class ScaledAmountCollector(
            private val collector: FlowCollector<Double?>,
            private val info: ToolInfo,
            private val item: ToolItemState
        ): FlowCollector<Int> {

            /**
             * Repeats the seed formula for every page value the source emits.
             */
            override suspend fun emit(page: Int) = collector.emit(
                page.let {
                    val q = info.serving?.quantity
                    val r = item.ingredient?.quantity
                    when {
                        it == 0 || q == null || r == null -> r
                        else -> r * it / q
                    }
                }
            )

        }

    }

}

/*
 * Draws the filtered recipe grid by passing RecipeGrid the loading, refreshing and error states,
 * and it wires up the retry and item-info callbacks. The column count comes from the layout
 * config, retry starts a reload in a coroutine, and an item-info click passes the recipe id
 * together with the view model's current search key, page, technical tags and end-reached flag.
 */
package app.recipe.filter

import androidx.compose.runtime.Composable
import com.gardenor.food.ads.StickyBannerState
import com.gardenor.food.ads.TopBannerState
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.filter.FilteredSubListViewModel
import androidx.compose.runtime.MutableState
import adlist.GridModel
import emptystate.toEmptyViewError
import kotlinx.coroutines.launch

class GridContentLambda(
    val gridLayoutConfig: m0.b_2,
    val gridState: x.d1_2,
    val onRecipeClick: (AbstractRecipe) -> Unit,
    val loading: MutableState<Boolean>,
    val refreshing: MutableState<Boolean>,
    val error: MutableState<Throwable?>,
    val viewModel: FilteredSubListViewModel,
    val onItemInfoClick: (ItemInfo<AbstractRecipe>) -> Unit,
) {
    @Composable
    operator fun invoke(
        gridModel: GridModel,
        state: z.u0_2,
        topBannerState: TopBannerState,
        stickyState: StickyBannerState,
        gridModifier: y0.h_2,
    ) {
        // Each state's value is read while composing, so a change to loading, refreshing or error
        // recomposes the grid, and the stored Throwable is first converted to an empty-view error.
        RecipeGrid(
            gridCells = z.d_2.a_2(
                when (gridLayoutConfig.a) {
                    // A config value of 0 gives 2 columns.
                    0 -> {
                        2
                    }

                    // A config value of 1 gives 4 columns.
                    1 -> {
                        4
                    }

                    else -> {
                        // Any other config value gives 5 columns.
                        5
                    }
                }
            ),
            gridModel = gridModel,
            modifier = gridModifier,
            state = state,
            topBannerState = topBannerState,
            stickyState = stickyState,
            loadingFlag = loading.value,
            refreshingFlag = refreshing.value,
            error = toEmptyViewError(error.value),
            config = gridLayoutConfig,
            gridState = gridState,
            onRetry = {
                jj.a_2.w(viewModel).launch {
                    // reloadItems is a suspend call, so it runs inside the launched coroutine and
                    // not directly in the plain retry callback.
                    viewModel.reloadItems()
                }
            },
            onItemInfoClick = { item ->
                onItemInfoClick(
                    ItemInfo.Multiple.Paged(
                        item.id,
                        viewModel.listType.source,
                        viewModel.buildSearchKey(
                            viewModel.currentPage.get(),
                        ),
                        viewModel.technicalTags.current(),
                        viewModel.currentPage.get(),
                        viewModel.endReached.value,
                    )
                )
            },
            onRecipeClick = onRecipeClick,
        )
    }
}

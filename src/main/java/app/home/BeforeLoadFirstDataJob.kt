/*
 * Forwards three flows from the today list view model to the container's global view model, each
 * collected in its own coroutine on the given scope.
 */
package app.home

import app.coroutines.emitInScope
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.today.TodayListContainerView
import com.gardenor.food.home.today.TodayListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Relaie les événements du view model de la liste vers le view model global, s'il est présent
 */

class BeforeLoadFirstDataJob(
    private val scope: CoroutineScope,
    private val viewModel: TodayListViewModel,
    private val containerView: TodayListContainerView
) {

    /**
     * Each call starts three more collectors on the scope.
     */
    fun collectBeforeLoad() {

        scope.launch {
            viewModel.pagedInfos.collect {
                // The global view model is read again for each value, so values emitted while it
                // is null are dropped, not buffered.
                containerView.globalViewModel?.run {
                    emitInScope(this.pagedInfoFlow, this, it)
                }
            }
        }

        scope.launch {
            viewModel.selectedRecipes.collect {
                containerView.globalViewModel?.run {
                    this.selectRecipe(it)
                }
            }
        }

        scope.launch {
            viewModel.selectedIds.collect {
                containerView.globalViewModel?.run {
                    // Each selected id is wrapped as a single-item info carrying the global view
                    // model's recipe source.
                    emitInScope(this.singleInfoFlow, this, ItemInfo.Single.Id(it, this.recipeSource, null))
                }
            }
        }
    }
}

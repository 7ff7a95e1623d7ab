/*
 * Keeps the top banner container in step with the fragment view model's banner items flow by
 * refreshing the container on every emission; the emitted placements and tree view are not read.
 * start wraps the flow and container in a BannerFlowCollection and launches its collect in the
 * given scope, so updates continue until that scope is cancelled or the flow completes.
 */
package app.recipe2

import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.ads.AdManager
import app.node.IntTreeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class BannerContainerContinuation(private val fragment: RecipeFragment, private val container: TopBannerContainer) {
    class BannerFlowCollection(
            private val flow: Flow<Pair<List<AdManager.AdPlacementKind>, IntTreeView>>,
            private val container: TopBannerContainer
    ) {
        class BannerEmitter(private val container: TopBannerContainer) : FlowCollector<Pair<List<AdManager.AdPlacementKind>, IntTreeView>> {
            // Every banner update refreshes the top banner container
            override suspend fun emit(value: Pair<List<AdManager.AdPlacementKind>, IntTreeView>) {
                container.refresh()
            }
        }

        suspend fun collect() = flow.collect(BannerEmitter(container))
    }

    /**
     * The when has only an else branch, so every call launches a new collection and returns the
     * Job from scope.launch; calling it twice refreshes the container twice per emission.
     */
    fun start(scope: CoroutineScope) = when {
        else -> with(BannerFlowCollection(fragment.viewModel.bannerItems, container)) {
            scope.launch { collect() }
        }
    }
}

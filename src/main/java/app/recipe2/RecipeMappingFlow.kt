/*
 * Acts as a cold Flow that turns each upstream Recipe into a VideoInfo built from the view model's
 * context, the recipe and the AdManager. Each collection collects upstream once and emits in the
 * same order. Upstream failures reach the downstream collector unchanged.
 */
package app.recipe2

import com.gardenor.food.ads.AdManager
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecipeMappingFlow(private val upstream: Flow<Recipe>, private val model: RecipeViewModel, private val adType: AdManager) : Flow<VideoInfo> {
    class MappingCollector(private val collector: FlowCollector<VideoInfo>, private val model: RecipeViewModel, private val adType: AdManager) : FlowCollector<Recipe> {
        /**
         * The upstream emit suspends until the downstream collector returns, so a slow collector
         * slows the recipe source.
         */
        override suspend fun emit(value: Recipe) = collector.emit(VideoInfo.create(model.context, value, 3, adType))
    }

    override suspend fun collect(collector: FlowCollector<VideoInfo>) = upstream.collect(MappingCollector(collector, model, adType))
}

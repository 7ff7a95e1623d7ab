/*
 * Each run launches a coroutine that waits for the view model's content state to reach an Error or
 * Loaded state carrying a non-null recipe. It takes the first such recipe, adds the source label
 * and title to its analytics bundle, emits that on the tracking events and tracks a Batch event.
 * Recipe values also get an app-indexing action that is stored and started.
 */
package com.gardenor.food.recipe.full

import analytics.Analytics
import com.batch.android.Batch
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import deeplink.AppIndexing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TagScreenCoroutine(private val scope: CoroutineScope, private val viewModel: RecipeViewModel) {
    /**
     * Returns the launched Job, tied to the given scope, so cancelling the scope before a recipe
     * appears ends the wait and sends nothing.
     */
    fun run() = scope.launch {
        RecipeTrackingCoroutine(viewModel).run()
    }

    class RecipeTrackingCoroutine(private val viewModel: RecipeViewModel) {

        class ViewStateFlow(private val flow: StateFlow<RecipeViewModel.RecipeState>): Flow<RecipeViewModel.RecipeState> {
            override suspend fun collect(collector: FlowCollector<RecipeViewModel.RecipeState>) {
                // The state flow never completes by itself, so this collection lasts until the
                // downstream stops it, as first() in run does after one value.
                flow.collect(FilterCollector(collector))
            }

            /**
             * Forwards only the Error and Loaded states and drops every other state, so
             * intermediate states never reach the recipe mapping.
             */
            class FilterCollector(private val collector: FlowCollector<RecipeViewModel.RecipeState>): FlowCollector<RecipeViewModel.RecipeState> {
                override suspend fun emit(value: RecipeViewModel.RecipeState) {
                    when (value) {
                        is RecipeViewModel.RecipeState.Error -> collector.emit(value)
                        is RecipeViewModel.RecipeState.Loaded -> collector.emit(value)
                        else -> Unit
                    }
                }
            }
        }

        class RecipeFlow(private val source: ViewStateFlow): Flow<AbstractRecipe?> {
            override suspend fun collect(collector: FlowCollector<AbstractRecipe?>) {
                source.collect(MapRecipeCollector(collector))
            }

            class MapRecipeCollector(private val collector: FlowCollector<AbstractRecipe?>): FlowCollector<RecipeViewModel.RecipeState> {
                override suspend fun emit(value: RecipeViewModel.RecipeState) {
                    // A state whose recipe is null emits null here, and filterNotNull in run drops
                    // it; after an Error with a null recipe and then a Loaded with a recipe, only
                    // the Loaded one ends the wait.
                    collector.emit(value.recipe)
                }
            }
        }

        suspend fun run() {
            // Waits for the first state that carries a recipe
            val recipe = RecipeFlow(ViewStateFlow(viewModel.contentState)).filterNotNull().first()
            // This is set only after a recipe has arrived, before any tracking is sent.
            viewModel.isProcessing.set(true)

            val m = Analytics.screen("Recipe_Page")
            m.putString("Recipe_from", viewModel.source.label)
            // A null title is sent as an empty string.
            m.putString("Branded_Channel_brand", viewModel.title ?: "")
            m.putAll(recipe.createAnalyticsBundle())

            viewModel.trackingEvents.emit(m)
            Batch.User.trackEvent("visited_page", "Recipe_Page")

            // Indexing happens only for the Recipe subtype; other AbstractRecipe values only get
            // analytics.
            if (recipe is Recipe) {
                AppIndexing.create(
                    viewModel.context,
                    recipe.title,
                    recipe.url,
                    "recipe",
                    recipe.id.toString()
                ).also {
                    // The action is stored before it starts; the page ends it when it leaves (setActive).
                    viewModel.bannerItems.set(it)
                    viewModel.userActions.start(it)
                }
            }
        }
    }
}

/*
 * Collects the flow with a FragmentCollector bound to the fragment, suspending until the flow
 * completes.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

internal suspend fun startCollection15(flow: Flow<Any?>, fragment: RecipeFragment) =
        flow.collect(FragmentCollector(fragment))

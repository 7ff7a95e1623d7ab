/*
 * Sends a TractionInsight_Displayed analytics event with the current poll campaign for every
 * emission, whether true or false; it sends nothing while pollState is null.
 */
package com.gardenor.food.recipe.full

import analytics.Analytics
import kotlinx.coroutines.flow.FlowCollector

internal class TractionInsightCollector(val model: RecipeViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.pollManager.pollState.value?.let {
            Analytics().event("TractionInsight_Displayed").apply {
                putString("TractionCampaign", it.campaign)
            }.send()
        }
    }
}

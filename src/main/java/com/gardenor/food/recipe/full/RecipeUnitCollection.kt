/*
 * Drains a flow of login arguments without acting on them.
 */
package com.gardenor.food.recipe.full

import app.auth.LoginArgs
import kotlinx.coroutines.flow.Flow

internal suspend fun collectRecipeUnit(flow: Flow<LoginArgs>) =
    flow.collect(RecipeUnitCollector())

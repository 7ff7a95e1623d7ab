/*
 * Accepts each LoginArgs value and ignores it, so collection only drains.
 */
package com.gardenor.food.recipe.full

import app.auth.LoginArgs
import kotlinx.coroutines.flow.FlowCollector

internal class RecipeUnitCollector() : FlowCollector<LoginArgs> {
  override suspend fun emit(value: LoginArgs) {}
}

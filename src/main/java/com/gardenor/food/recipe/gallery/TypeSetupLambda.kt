/*
 * Holds a TypeScope receiver lambda whose only action is calling setUp.
 */
package com.gardenor.food.recipe.gallery

import app.dsl.TypeScope

internal val TypeSetupLambda: TypeScope.() -> Unit = {
    setUp()
}

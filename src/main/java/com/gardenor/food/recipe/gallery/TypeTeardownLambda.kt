/*
 * Holds a TypeScope receiver lambda whose only action is calling tearDown.
 */
package com.gardenor.food.recipe.gallery

import app.dsl.TypeScope

internal val TypeTeardownLambda: TypeScope.() -> Unit = {
    tearDown()
}

/*
 * Suspends until the flow completes, handing each emitted capture input to ImageCaptureCollector.
 */
package com.gardenor.food.recipe.full

import com.gardenor.util.resource.ImageCaptureInput
import kotlinx.coroutines.flow.Flow

suspend fun Flow<ImageCaptureInput>.collectImageCaptures(fragment: RecipeFragment) {
    collect(ImageCaptureCollector(fragment))
}

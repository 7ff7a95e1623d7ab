/*
 * Acts as the flow collector behind collectImageCaptures.
 */
package com.gardenor.food.recipe.full

import com.gardenor.util.resource.ImageCaptureInput
import kotlinx.coroutines.flow.FlowCollector

internal class ImageCaptureCollector(private val fragment: RecipeFragment) : FlowCollector<ImageCaptureInput> {
    override suspend fun emit(value: ImageCaptureInput) {
        // Each capture input goes straight to the fragment's image capture launcher, with null as
        // the second argument.
        fragment.imageCaptureLauncher.launch(value, null)
    }
}

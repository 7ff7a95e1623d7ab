/*
 * Wraps the activity's finish call as a plain no-argument callback.
 */
package com.gardenor.food.settings.licenses

class FinishActivityAction(private val activity: OpenSourceLibActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}

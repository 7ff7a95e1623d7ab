/*
 * A shared do-nothing callback for screens that require a no-argument action.
 */
package com.gardenor.food.page

object EmptyAction : () -> Unit {
    override fun invoke() {
        // no action
    }
}

/*
 * Sets enabled on the holder's toggle value, which must be a StateToggle.
 */
package com.gardenor.food.debug

import state.StateHolder
import state.StateToggle

suspend fun StateHolderToggle(holder: StateHolder, value: Boolean) {
    (holder.toggle.value as StateToggle).setEnabled(value)
}

/*
 * Sets enabled on the holder's flag value, which must be a StateFlag.
 */
package com.gardenor.food.debug

import state.StateFlag
import state.StateHolder

suspend fun StateFlagToggle(holder: StateHolder, value: Boolean) {
    (holder.flag.value as StateFlag).setEnabled(value)
}

/*
 * Runs when the sticky item's DisposableEffect ends and drops its recorded size, so totalItemsSize
 * stops counting it.
 */
package com.gardenor.food.ads

import androidx.compose.runtime.DisposableEffectResult
import java.util.UUID

class OffsetRemovalHandle(
    private val state: StickyItemsTracker,
    private val id: UUID
) : DisposableEffectResult {
    override fun dispose() {
        state.itemOffsets.remove(id)
    }
}

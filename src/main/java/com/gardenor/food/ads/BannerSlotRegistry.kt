/*
 * Keeps ad slot states keyed by integer id, plus viewport size and banner position, all in Compose
 * snapshot state so reads can drive recomposition.
 */
package com.gardenor.food.ads

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

class BannerSlotRegistry {
    private val slots = mutableStateMapOf<Int, AdState>()
    val viewportSize: MutableState<IntSize?> = mutableStateOf(null)
    val bannerPosition: MutableState<Offset?> = mutableStateOf(null)
    /**
     * Returns the visible slot with the smallest id, or null when none is visible.
     */
    fun getLowestSlot(): AdState? {
        return slots
            .entries
            .filter { it.value.visible.value }
            .minByOrNull { it.key }
            ?.value
    }

    /**
     * Synchronized so concurrent callers asking for one id share a single AdState.
     */
    @Synchronized
    fun getOrCreateSlot(id: Int) = slots.getOrPut(id) {
        AdState()
    }
}

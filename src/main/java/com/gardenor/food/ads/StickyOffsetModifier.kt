package com.gardenor.food.ads

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onSizeChanged
import java.util.UUID

/**
 * A modifier to use in sticky items keeping track of each item's size.
 */
fun Modifier.stickyOffset(state: StickyItemsTracker): Modifier = composed {
    // The remembered id stays stable across recompositions, so size changes overwrite one entry
    // instead of adding new ones.
    val id = remember { UUID.randomUUID() }
    // Keyed on the id, so its entry is removed once the item leaves composition.
    DisposableEffect(id) {
        OffsetRemovalHandle(state, id)
    }
    // The entry only appears after the first measurement.
    onSizeChanged { state.itemOffsets[id] = it }
}

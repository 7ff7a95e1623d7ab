/*
 * Groups an ad slot's visibility, Offset and IntSize as snapshot state, so composables that read
 * them recompose when they change.
 */
package com.gardenor.food.ads;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

/**
 * Compose snapshot states. The slot starts hidden, with no position and no size.
 */
public final class AdState {

    /**
     * With structuralEqualityPolicy, writing an equal value, such as false again, does not count
     * as a change.
     */
    public final MutableState<Boolean> visible = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Offset> position = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<IntSize> size = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
}

package com.gardenor.food.ads;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import state.ResultKt;

/**
 * Compose snapshot states. The ad starts hidden, with no view and no error.
 */
public final class AdState {

    public final ParcelableSnapshotMutableState visible = ResultKt.stateOf(false);
    public final ParcelableSnapshotMutableState adView = ResultKt.stateOf(null);
    public final ParcelableSnapshotMutableState errorMessage = ResultKt.stateOf(null);
}

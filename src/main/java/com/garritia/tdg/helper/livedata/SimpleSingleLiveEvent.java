/*
 * Event carrying no payload, built on SingleLiveEvent with Kotlin's Unit as its only value.
 */
package com.garritia.tdg.helper.livedata;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

public class SimpleSingleLiveEvent extends SingleLiveEvent<Unit> {

    public void call() {
        // Unit.INSTANCE is the single Unit value, so every call emits the same object.
        changeValue(Unit.INSTANCE);
    }

    public void observe(LifecycleOwner owner, Runnable runnable) {
        // The Unit argument carries no data, so it is dropped and only the runnable runs.
        observe(owner, unit -> runnable.run());
    }
}

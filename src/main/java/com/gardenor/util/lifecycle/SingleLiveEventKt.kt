/*
 * Fires a Unit SingleLiveEvent through changeValue and is annotated for the main thread.
 */
package com.gardenor.util.lifecycle

import androidx.annotation.MainThread

@MainThread
fun SingleLiveEvent<Unit>.call() = changeValue(Unit)

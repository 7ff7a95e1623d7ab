/*
 * Startup routine that sets a TaggingManager's network flag and source code, publishes the default
 * "Open" parameters, and only then starts watching the process lifecycle for returns from the
 * background.
 */
package com.gardenor.food.tagging

import androidx.lifecycle.ProcessLifecycleOwner
import app.deeplink.DeeplinkTarget2
import kotlinx.coroutines.flow.firstOrNull

class InitDefaultTaggingParameters(
    private val manager: TaggingManager,
    private val source: DeeplinkTarget2?
) {
    suspend fun run() {
        // firstOrNull gives null on an empty flow, and the comparison turns that into false
        // (offline).
        manager.online = manager.onlineFlow.firstOrNull() == true
        // Source codes sent with the "Open" event; 7 is the default opening
        manager.source = when (source) {
            DeeplinkTarget2.BROWSER -> 1
            DeeplinkTarget2.APP_INDEXING -> 2
            DeeplinkTarget2.NOTIF -> 3
            DeeplinkTarget2.TIMER -> 4
            DeeplinkTarget2.SHORTCUT -> 5
            else -> 7
        }

        // Runs after source is set: the when always yields 1–5 or 7, never the 0 that
        // sendOpenEvent rejects.
        TaggingManager.sendOpenEvent(manager)

        ProcessLifecycleOwner.get().lifecycle.addObserver(manager.backgroundListener)
    }
}

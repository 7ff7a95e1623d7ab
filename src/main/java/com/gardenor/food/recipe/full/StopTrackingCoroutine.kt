/*
 * Finishes tracking for a stopped recipe whose id is no longer watched: under the manager's mutex,
 * the first value of the manager's watchInfos flow is cleared from the store and sent, only when
 * its id matches the event.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.wire.recipe.RecipeWatchInfo
import datastore.WatchInfoStore
import kotlinx.coroutines.flow.firstOrNull

class StopTrackingCoroutine(private val manager: RecipeWatchTimeManager, private val stoppedEvent: RecipeWatchTimeManager.StoppedEvent) {
    suspend fun run() {
        if(stoppedEvent.id in manager.watchedIds) return
        manager.mutex.lock()
        try {
            manager.watchInfos.firstOrNull()
                ?.takeIf { it.id == stoppedEvent.id }
                ?.let {
                    // Resets the stored watch info before sending the previous one
                    WatchInfoStore.save(manager.dataStore, RecipeWatchInfo())
                    manager.sendWatchInfo(it)
                }
        } finally {
            // This runs even when saving or sending throws, so a failure does not leave the mutex
            // held.
            manager.mutex.unlock()
        }
    }
}

/*
 * Suspending helper whose only step calls refresh on the holder's service.
 */
package com.gardenor.food.debug

import state.StateHolder

suspend fun ServiceRefresh(holder: StateHolder) {
    holder.service.refresh()
}

/*
 * A navigation target given either as a raw Android Uri or as a DeeplinkTarget.
 */
package com.gardenor.food.ads

import com.gardenor.food.deeplink.DeeplinkTarget

sealed interface DeeplinkRoute {
    data class Uri(val uri: android.net.Uri) : DeeplinkRoute

    data class Deeplink(val target: DeeplinkTarget) : DeeplinkRoute
}

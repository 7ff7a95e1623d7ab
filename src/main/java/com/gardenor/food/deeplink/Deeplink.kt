package com.gardenor.food.deeplink

import android.os.Parcelable
import app.deeplink.DeeplinkTarget2
import kotlinx.parcelize.Parcelize

/**
 * A link the app was opened with: where it leads, where it came from (a notification, a timer, a
 * browser ...), and whether it is a public link, one the app's pages hand out.
 */
@Parcelize
data class Deeplink(
    val target: DeeplinkTarget,
    val origin: DeeplinkTarget2?,
    val isPublic: Boolean,
) : Parcelable

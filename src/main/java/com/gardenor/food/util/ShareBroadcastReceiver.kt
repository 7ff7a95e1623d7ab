package com.gardenor.food.util

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import compat.parcelableExtra
import logcat.logcat
import share.ShareUtils

/**
 * A [BroadcastReceiver] subclass to be used as value for `EXTRA_CHOSEN_COMPONENT_INTENT_SENDER`
 * extra of [Intent.createChooser] when sharing content.
 */
class ShareBroadcastReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent?) {
    // EXTRA_CHOSEN_COMPONENT exists from API 22. Below that, nothing is notified.
    if (Build.VERSION.SDK_INT < 22) return
    val chosenComponent = intent?.parcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
    if (chosenComponent != null) logcat { "Share via ${chosenComponent.toShortString()}" }
    // Notifies even when no chosen component was supplied.
    ShareUtils.notifyShared(context)
  }
}

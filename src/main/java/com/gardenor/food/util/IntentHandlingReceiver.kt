package com.gardenor.food.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A receiver of an ordered broadcast that tells the receivers after it whether it handled the
 * intent: when [handleIntent] returns true, the result code becomes [Activity.RESULT_OK].
 */
abstract class IntentHandlingReceiver : BroadcastReceiver() {

  abstract fun handleIntent(context: Context, intent: Intent): Boolean

  override fun onReceive(context: Context, intent: Intent) {
    if (handleIntent(context, intent) && isOrderedBroadcast) resultCode = Activity.RESULT_OK
  }
}

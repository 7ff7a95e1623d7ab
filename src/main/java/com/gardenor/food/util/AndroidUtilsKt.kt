package com.gardenor.food.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.os.Build
import android.provider.MediaStore
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.core.app.ActivityOptionsCompat
import app.reflection.ReflectionUtil

/**
 * PublishedApi lets public inline functions reach this reflectively found ViewModel clear method.
 */
@PublishedApi
internal val clearMethod =
  ReflectionUtil.run { ViewModel::class.java.findMethod("clear") }

/**
 * A recommended value of PendingIntent flags, depending on current API level.
 */
val PENDING_INTENT_FLAGS: Int =
  if (Build.VERSION.SDK_INT >= 23) {
    // FLAG_IMMUTABLE exists from API 23. FLAG_UPDATE_CURRENT reuses a matching PendingIntent and
    // replaces its extras.
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
  } else {
    PendingIntent.FLAG_UPDATE_CURRENT
  }

/**
 * A utility function for calculating the item offsets given a [RecyclerView], span count and
 * available space.
 */
fun Rect.getItemOffsets(
  spanCount: Int,
  position: Int,
  availableSpace: Int,
  orientation: Int = LinearLayout.HORIZONTAL,
) {
  // spanCount must be nonzero. Edges are shared so items get equal width: availableSpace 12,
  // spanCount 3, column 1 gives start 4, end 4; column 0 start 0, column 2 end 0.
  val column = position % spanCount
  val start = availableSpace * column / spanCount
  val end = availableSpace - availableSpace * (column + 1) / spanCount
  if (orientation == LinearLayout.HORIZONTAL) {
    left = start
    right = end
  } else {
    top = start
    bottom = end
  }
}

/**
 * Uses activity options compat, except on API 26.
 */
fun <I : Any> ActivityResultLauncher<I>.launchWithCompatOptions(activity: Activity, input: I) {
  // API 26 launches with no options at all.
  if (Build.VERSION.SDK_INT == 26) {
    launch(input, null)
  } else {
    launch(input, ActivityOptionsCompat.makeSceneTransitionAnimation(activity))
  }
}

fun <T> SavedStateHandle.requireSavedStateValue(key: String): T =
  requireNotNull(get<T>(key)) { "Value with key $key was required from handle but was null" }

/**
 * Utility function for getting ancestor fragment, going up the fragment manager stack and
 * retrieving fragments.
 *
 * **Depth must be at least 1** to retrieve the parent fragment.
 */
fun Fragment.getAncestorFragment(depth: Int): Any {
  require(depth >= 1) { "Depth must be at least 1" }
  // Depth 1 returns the parent fragment, or the activity when there is none.
  var ancestor: Any = parentFragment ?: requireActivity()
  for (i in depth - 1 downTo 1) {
    // Reaching the activity before depth is exhausted throws IllegalStateException.
    check(ancestor is Fragment) { "No parent possible for activity" }
    ancestor = (ancestor as Fragment).parentFragment ?: ancestor.requireActivity()
  }
  return ancestor
}

/**
 * Checks for the ability to resolve an image intent.
 *
 * @param requestCode 0 to pick an image document, 1 to take a picture
 */
@SuppressLint("QueryPermissionsNeeded")
fun Context.canResolveImageIntent(requestCode: Int): Boolean =
  when (requestCode) {
    // Any request code other than 0 or 1 yields null, so the result is false.
    0 -> Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*")
    1 -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    else -> null
  }?.resolveActivity(packageManager) != null

/**
 * [PackageManager.resolveActivity] using the appropriated method based on Android version
 */
fun PackageManager.resolveActivityCompat(intent: Intent): ResolveInfo? {
  // API 33 uses the ResolveInfoFlags overload, and older levels pass an int.
  return if (Build.VERSION.SDK_INT >= 33) {
    resolveActivity(intent, PackageManager.ResolveInfoFlags.of(0))
  } else {
    resolveActivity(intent, 0)
  }
}

/**
 * [PackageManager.resolveService] using the appropriated method based on Android version
 */
fun PackageManager.resolveServiceCompat(intent: Intent): ResolveInfo? {
  return if (Build.VERSION.SDK_INT >= 33) {
    resolveService(intent, PackageManager.ResolveInfoFlags.of(0))
  } else {
    resolveService(intent, 0)
  }
}

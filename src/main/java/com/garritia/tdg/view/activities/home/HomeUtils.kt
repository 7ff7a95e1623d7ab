/*
 * Sends the user back to favorites by calling HomeActivity.openFavorites(), then closes any other
 * activity with a result flag that tells its caller to close too.
 */
@file:JvmName("HomeUtils")

package com.garritia.tdg.view.activities.home

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

const val EXTRA_NEEDS_CLOSING = "needsClosing"

fun Activity.returnToFavorites() {
    HomeActivity.openFavorites()
    // Only an activity other than HomeActivity finishes itself; HomeActivity stays open.
    if (this !is HomeActivity) {
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_NEEDS_CLOSING, true))
        finish()
    }
}

/**
 * Does nothing if the fragment is not attached to an activity.
 */
fun Fragment.returnToFavorites() = activity?.returnToFavorites()

/*
 * A lifecycle owner that also supplies a Context, for presentations to observe.
 */
package com.garritia.tdg.view.presentations.base

import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface ScreenView:LifecycleOwner {
    fun requireContext(): Context
}

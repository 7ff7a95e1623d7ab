/*
 * Sends a screen-view event with the subclass's screen tag whenever the fragment becomes visible
 * to the user. If it becomes visible before a context exists, the flag is set instead and onCreate
 * sends the tag later.
 */
package com.garritia.tdg.view.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garritia.tdg.helper.analytics.GaTracker
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractTaggingFragment : Fragment() {
    // Set when the fragment became visible before it was attached; the tag is sent in onCreate
    private val needsScreenTag = AtomicBoolean()

    protected abstract fun getScreenTag(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // compareAndSet clears the flag while reading it, so a deferred tag is sent only once.
        if (needsScreenTag.compareAndSet(true, false)) {
            sendScreenTag()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (context == null) {
                needsScreenTag.set(true)
            } else {
                sendScreenTag()
            }
        }
    }

    private fun sendScreenTag() {
        GaTracker.sendScreenView(this, getScreenTag())
    }
}

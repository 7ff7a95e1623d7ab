// Stand-in for the Batch SDK (push notifications and in-app messages, com.batch.android:batch-sdk),
// which no registry serves. It keeps what the app hands it (config, icon, interceptor, listener,
// do-not-disturb state) and talks to no server: no push arrives and no in-app message is fetched.
package com.batch.android

import android.app.Activity
import java.util.UUID

object Batch {
    @JvmStatic
    var config: Config? = null
        private set

    @JvmStatic
    fun setConfig(config: Config) {
        this.config = config
    }

    object Messaging {
        /** While true, in-app messages are held back instead of shown. */
        @JvmStatic
        var isDoNotDisturbEnabled = false
            private set

        @JvmStatic
        var lifecycleListener: LifecycleListener? = null
            private set

        @JvmStatic
        fun setDoNotDisturbEnabled(enabled: Boolean) {
            isDoNotDisturbEnabled = enabled
        }

        @JvmStatic
        fun setLifecycleListener(listener: LifecycleListener?) {
            lifecycleListener = listener
        }

        /** Shows the message at once, even with do-not-disturb on, as an explicit call does. */
        @JvmStatic
        fun show(activity: Activity, message: BatchMessage) {
            lifecycleListener?.onBatchMessageShown(message.identifier)
        }

        interface LifecycleListener {
            fun onBatchMessageShown(messageIdentifier: String?)
        }
    }

    object Push {
        @JvmStatic
        var smallIconResourceId = 0
            private set

        @JvmStatic
        fun setSmallIconResourceId(resourceId: Int) {
            smallIconResourceId = resourceId
        }
    }

    object Actions {
        @JvmStatic
        var deeplinkInterceptor: BatchDeeplinkInterceptor? = null
            private set

        @JvmStatic
        fun setDeeplinkInterceptor(interceptor: BatchDeeplinkInterceptor?) {
            deeplinkInterceptor = interceptor
        }
    }

    object User {
        private val installationId = UUID.randomUUID().toString()

        /** Events tracked in this process, name and label, oldest first. */
        @JvmStatic
        val trackedEvents = ArrayList<Pair<String, String?>>()

        @JvmStatic
        fun getInstallationID(): String = installationId

        @JvmStatic
        fun trackEvent(event: String, label: String?) {
            trackedEvents.add(event to label)
        }

        @JvmStatic
        fun trackEvent(event: String, label: String?, data: BatchEventData?) = trackEvent(event, label)
    }
}

// Stand-in for the Batch SDK's activity lifecycle helper (see Batch.kt): counts the started
// activities, as the SDK does to know whether the app is in the foreground.
package com.batch.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

class BatchActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {
    var startedActivities = 0
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

/*
 * Holds one activity's retained lifecycle, created once per instance, and hands out builders of
 * that activity's component. Each activityComponentBuilder call returns a fresh builder that
 * shares the same lifecycle. Its activity must be set before build, which passes the app component
 * and this retained part along.
 */
package app.bootstrap

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

/** One activity's retained part of the graph: its lifecycle, and a builder of the activity's component. */
class ActivityModule(private val appComponent: AppComponent) : RetainedComponent() {
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

        // Throws IllegalArgumentException if activity was never called on this builder.
        override fun build(): ActivityComponentImpl =
            ActivityComponentImpl(appComponent, this@ActivityModule, requireNotNull(activity) { "activity not set" })
    }
}

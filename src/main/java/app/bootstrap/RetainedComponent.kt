/*
 * Declares the two things an activity's retained part must supply to Hilt's runtime: the lifecycle
 * that outlives recreation, and a builder of the activity's own component. ActivityModule
 * implements both. The class adds no state of its own.
 */
package app.bootstrap

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent

/** The part of the graph that outlives an activity's recreation: it builds the activity's own part. */
abstract class RetainedComponent : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    abstract override fun activityComponentBuilder(): ActivityComponentBuilder

    abstract override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle
}

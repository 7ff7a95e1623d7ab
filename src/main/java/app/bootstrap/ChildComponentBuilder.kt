/*
 * Builds a new ActivityModule on each build call, sharing the app component. The saved state
 * handle holder it receives is not kept.
 */
package app.bootstrap

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/** Builds an activity's retained part of the graph. */
class ChildComponentBuilder(private val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ChildComponentBuilder = this

    override fun build(): ActivityModule = ActivityModule(appComponent)
}

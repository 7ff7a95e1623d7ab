/*
 * Collects a SavedStateHandle, then builds a ViewModelFactory from it, the app component and the
 * activity's retained part.
 */
package app.bootstrap

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle

/** Builds the view models of one SavedStateHandle (a [ViewModelFactory]) for an activity's retained part. */
class ViewModelComponentBuilder(
    private val appComponent: AppComponent,
    private val activityModule: ActivityModule,
) : dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    /**
     * Throws IllegalArgumentException when savedStateHandle was not called first. The view model
     * lifecycle passed in earlier is dropped.
     */
    override fun build(): ViewModelFactory =
        ViewModelFactory(appComponent, activityModule, requireNotNull(savedStateHandle) { "savedStateHandle not set" })
}

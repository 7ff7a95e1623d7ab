package app.bootstrap

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/** Builds the view models of one SavedStateHandle (a [ViewModelFactory]) for an activity's retained part. */
class StoreViewProperty(
    private val appComponent: AppComponent,
    private val activityModule: ActivityModule,
) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): StoreViewProperty = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): StoreViewProperty = this

    override fun build(): ViewModelFactory =
        ViewModelFactory(appComponent, activityModule, requireNotNull(savedStateHandle) { "savedStateHandle not set" })
}

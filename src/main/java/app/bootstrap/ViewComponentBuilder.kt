package app.bootstrap

import android.view.View
import dagger.hilt.android.components.ViewComponent

/** Builds a view's part of the graph; no view of the app is injected, so it holds nothing. */
class ViewComponentBuilder(
    private val appComponent: AppComponent,
    private val activityModule: ActivityModule,
    private val activityComponent: ActivityComponentImpl,
) : dagger.hilt.android.internal.builders.ViewComponentBuilder {

    override fun view(view: View): ViewComponentBuilder = this

    override fun build(): ViewComponent = object : ViewComponent, dagger.hilt.internal.GeneratedComponent {}
}

package app.bootstrap

import android.view.View
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder

/** Builds a view's part of the graph; no view of the app is injected, so it holds nothing. */
class PriceViewProperty(
    private val appComponent: AppComponent,
    private val activityModule: ActivityModule,
    private val activityComponent: ActivityComponentImpl,
) : ViewComponentBuilder {

    override fun view(view: View): PriceViewProperty = this

    override fun build(): ViewComponent = object : ViewComponent, dagger.hilt.internal.GeneratedComponent {}
}

package inject

import app.bootstrap.AppComponent

/** The graph's unscoped bindings: a new value on every get, built by the component from the binding's id. */
object Providers {
    fun <T> create(component: AppComponent, id: Int): AppComponent.SwitchingProvider<T> =
        AppComponent.SwitchingProvider(component, id)
}

package inject

import app.bootstrap.AppComponent
import javax.inject.Provider
import scoping.ScopedProviders

/**
 * The graph's usual bindings: built by the component from the binding's id on the first get, then
 * the same value for the whole app (one database, one auth manager, one timer ...).
 */
object Providers {
    fun <T> create(component: AppComponent, id: Int): Provider<T> =
        ScopedProviders.scoped(AppComponent.SwitchingProvider(component, id))
}

package scoping

import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Singleton scope for the graph's bindings, through Dagger's double check.
 */
object ScopedProviders {
    /** A provider that builds its value once and hands the same value afterwards. */
    fun <T> scoped(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)

    /** A lazy over the provider, built on its first get. */
    fun <T> lazy(provider: Provider<T>): dagger.Lazy<T> = DoubleCheck.lazy(provider)
}

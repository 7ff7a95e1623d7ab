package scoping

import dagger.internal.SingleCheck
import javax.inject.Provider

/**
 * Bindings built once without a lock, through Dagger's single check: for factories that may be
 * built twice under a race.
 */
object OnceProviders {
    fun <T> once(provider: Provider<T>): Provider<T> = SingleCheck.provider(provider)
}

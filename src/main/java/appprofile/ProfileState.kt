/*
 * A loaded result is either Success with a profile or Error, which yields null.
 */
package appprofile

import com.gardenor.food.model.AppProfile

internal sealed interface ProfileState {
    abstract fun <T : AppProfile> getProfile(): T?

    data class Error(val error: Throwable?) : ProfileState {
        override fun <T : AppProfile> getProfile(): T? = null
    }

    data class Success(val appProfile: AppProfile) : ProfileState {
        /**
         * Erased cast: a wrong T fails later, where the caller uses the value.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : AppProfile> getProfile(): T = appProfile as T
    }
}

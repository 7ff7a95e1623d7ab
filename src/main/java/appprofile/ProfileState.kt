package appprofile

internal sealed interface ProfileState {
    abstract fun <T : AppProfile> getProfile(): T?

    internal data class Error(val error: Throwable?) : ProfileState {
        override fun <T : AppProfile> getProfile(): T? = null
    }

    internal data class Success(val appProfile: AppProfile) : ProfileState {
        /**
         * T is erased, so a wrong subtype fails where the caller uses it, not here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : AppProfile> getProfile(): T = appProfile as T
    }
}

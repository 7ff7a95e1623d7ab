package preferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preload.Preloader

/** Opens the app's preferences off the main thread, so that the first screen reading them doesn't wait for the disk. */
class PreloadSettings(private val preferences: PreferenceHolder) : Preloader {
    override suspend fun run() = withContext(Dispatchers.IO) {
        preferences.defaultPrefs.all
        preferences.sdkPrefs.all
        Unit
    }
}

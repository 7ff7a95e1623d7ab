/*
 * Classifies the current launch as a first install, a first launch of a newer version code, or a
 * normal launch, by comparing the stored last version with the installed package info, and caches
 * the result per instance.
 */
package app.onboarding2

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.intPreferencesKey
import com.gardenor.util.application.getPackageInfo
import datastore.readValue

class AppStartManager(private val context: Context) {
    private var cachedAppStart: OnboardingState? = null

    suspend fun getAppStart(): OnboardingState {
        // Later calls return the first result, even if stored values change.
        cachedAppStart?.let { return it }
        val lastVersion = context.appStartKey.readValue(LAST_VERSION_KEY, -1)
        val currentVersion = context.getPackageInfo().versionCode
        val isFirstTime = lastVersion == -1 && try {
            // No stored version and no update since install: first launch of the app
            val info = context.getPackageInfo()
            info.firstInstallTime == info.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        val appStart = when {
            isFirstTime -> OnboardingState.FirstTime(currentVersion)
            // A missing stored version (-1) that fails the install-time check also lands here, so
            // -1 < 12 gives FirstTimeVersion(12, -1).
            lastVersion < currentVersion ->
                OnboardingState.FirstTimeVersion(
                    currentVersion,
                    lastVersion
                )
            else -> OnboardingState.Normal(currentVersion)
        }
        cachedAppStart = appStart
        return appStart
    }

    companion object {
        val LAST_VERSION_KEY = intPreferencesKey("lastVersion")
    }
}

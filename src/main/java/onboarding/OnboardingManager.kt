package onboarding

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.onboarding2.AppStartManager
import app.onboarding2.OnboardingState
import app.onboarding2.appStartKey
import com.gardenor.util.application.getPackageInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The articles tab's onboarding: it shows on the first start of the app or of a new version,
 * until the tab is opened; opening it stores the current version as the last one started.
 */
class OnboardingManager(private val context: Context, private val appStartManager: AppStartManager) {
    private val articlesLoaded = MutableStateFlow(false)

    val articlesOnboarding: Flow<Boolean> = articlesLoaded.map { loaded ->
        !loaded && appStartManager.getAppStart() !is OnboardingState.Normal
    }

    suspend fun setArticlesLoaded() {
        articlesLoaded.value = true
        val version = context.getPackageInfo().versionCode
        context.appStartKey.edit { it[AppStartManager.LAST_VERSION_KEY] = version }
    }
}

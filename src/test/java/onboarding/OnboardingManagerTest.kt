package onboarding

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import app.onboarding2.AppStartManager
import app.onboarding2.appStartKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingManagerTest {

    @Test
    fun articlesOnboardingShowsOnFirstStartUntilTheTabOpensAndNotOnTheNextStart() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The DataStore lives as long as the process, so from one test to the next: a first start has none.
        context.appStartKey.edit { it.clear() }
        val manager = OnboardingManager(context, AppStartManager(context))
        assertTrue(manager.articlesOnboarding.first())

        manager.setArticlesLoaded()
        assertFalse(manager.articlesOnboarding.first())

        // The next start reads the stored version: a normal start shows no onboarding.
        assertFalse(OnboardingManager(context, AppStartManager(context)).articlesOnboarding.first())
    }
}

package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.onboarding.OnboardingTabOverlay
import com.gardenor.food.home.articles.tab.onboarding.ArticlesOnboardingViewModel

/**
 * Home's articles-tab onboarding: while it is due and the tab's place is known, the screen is
 * dimmed around the tab with a tooltip; a tap on the tab runs [onFinish], any tap closes it. The
 * view model is the screen's own unless one is given.
 */
@Composable
fun OnboardingScreen(
    modifier: Modifier,
    onboardingViewModel: ArticlesOnboardingViewModel?,
    onFinish: () -> Unit,
) {
    val viewModel = onboardingViewModel ?: viewModel<ArticlesOnboardingViewModel>()
    val shown by viewModel.onboardingEvents.collectAsState(initial = false)
    val bounds by viewModel.anchorRect.collectAsState()
    if (shown && !bounds.isEmpty) {
        OnboardingTabOverlay(modifier, bounds, { viewModel.setLoaded() }, onFinish)
    }
}

package com.gardenor.food.home.articles.tab.onboarding

import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import onboarding.OnboardingManager

/** Home's articles-tab onboarding: whether its badge shows, and where the tab sits on screen. */
class ArticlesOnboardingViewModel(private val onboardingManager: OnboardingManager) : ViewModel() {

    /** The articles tab's bounds in the window, for the onboarding's highlight. */
    val anchorRect = MutableStateFlow(Rect.Zero)

    val onboardingEvents: Flow<Boolean> = onboardingManager.articlesOnboarding

    fun setLoaded() {
        viewModelScope.launch { onboardingManager.setArticlesLoaded() }
    }
}

/*
 * Wraps a home activity as a two-argument composable that shows the onboarding screen and, when
 * its callback fires, makes the activity's view model select the articles tab.
 */
package com.gardenor.food.home

import com.garritia.tdg.R
import n0.i_2
import onboarding.OnboardingScreen
import x.r1_2
import y0.h_2

internal class HomeContentComposable(private val activity: HomeActivity) :
    Function2<i_2, Int, Unit> {
    override fun invoke(composer: i_2, i: Int) {
        if ((i and 11) == 2 && composer.k()) {
            composer.E()
        } else {
            OnboardingScreen(r1_2.e(h_2.a_2.a), null, {
                activity.viewModel.selectTab(R.id.articles)
            }, composer, 6, 2)
        }
    }
}

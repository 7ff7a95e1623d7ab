package app.account.ui

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.account.section.MembersSection
import com.garritia.tdg.R
import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.account.sub_lists.AccountSubListActivity
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.settings.SettingsActivity

/**
 * The account tab's screen for a member: the account page, whose settings open the settings screen,
 * whose close goes back to the home tab, whose "more" opens a section's whole list, and whose
 * favorite toggles go through the activity's view model.
 */
@Composable
internal fun AccountTabScreen(baseViewModel: BaseViewModel, homeViewModel: HomeViewModel, accountViewModel: AccountViewModel) {
    // The fragment's context wraps its activity.
    val context = LocalContext.current
    val activity = remember(context) {
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
    }
    AccountScreen(
        model = accountViewModel,
        widthSizeClass = calculateWindowSizeClass(activity).widthSizeClass,
        onOpenSettings = { activity.startActivity(Intent(activity, SettingsActivity::class.java)) },
        onClose = { homeViewModel.selectTab(R.id.home) },
        onOpenMore = { section ->
            // The favorites have their own tab; each other section opens its whole list.
            if (section == MembersSection.FAVORITES) homeViewModel.selectTab(R.id.favorite)
            else activity.startActivity(Intent(activity, AccountSubListActivity::class.java).putExtra(AccountSubListActivity.EXTRA_SECTION, section))
        },
        onOpenRecipe = { info -> with(BaseRecipeDisplayActivity.Companion) { activity.launchRecipe(info) } },
        onToggleFavorite = { recipe -> BaseViewModel.toggleFavorite(baseViewModel, recipe, null) },
    )
}

/*
 * Hosts the account tab's Compose screen inside a fragment. Three view models come lazily from the
 * activity's store, so they are shared with the activity and with any fragment scoped the same
 * way, and they outlive this fragment's view. onCreateView builds a full-size ComposeView that
 * draws the account tab screen inside the app theme and passes it all three view models.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import com.garritia.tdg.R.id as ResourceId
import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.home.HomeViewModel
import app.food.AppTheme

internal class ComposeHostFragment : ComposeHostFragmentBase() {
    /**
     * Each lambda calls requireActivity, so the first read of these properties throws if the
     * fragment is not attached to an activity.
     */
    val baseViewModel by createViewModelLazy(
            BaseViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory })
    val homeViewModel by createViewModelLazy(
            HomeViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory })
    val accountViewModel by createViewModelLazy(
            AccountViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            id = ResourceId.root
            // Disposes the composition when the view tree's lifecycle is destroyed, which ties it
            // to the fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { AppTheme { AccountTabScreen(baseViewModel, homeViewModel, accountViewModel) } }
        }
    }
}

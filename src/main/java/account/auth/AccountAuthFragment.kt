package account.auth

import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.l1_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.ui.ComposeHostFragment
import app.auth.AuthMethod
import com.google.android.material.snackbar.Snackbar
import com.garritia.tdg.R
import com.gardenor.food.account.auth.AccountAuthViewModel
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.tagging.source.LoginSource
import kotlin.jvm.internal.g0_2
import kotlinx.coroutines.launch
import dialog.MessageDialogFragment
import transitions.ActivityTransitionOptions

class AccountAuthFragment : HiltFragment() {

    private val accountAuthViewModel by viewModels<AccountAuthViewModel>()
    private val authViewModel by viewModels<AuthViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors run only while the view lifecycle is at least STARTED, pausing below it and
        // ending when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            // Each flow gets its own child coroutine because collect suspends until its flow ends,
            // which would hold back the collectors after it.
            launch {
                authViewModel.messages.collect {
                    accountAuthViewModel.handleRoute(it)
                }
            }

            launch {
                accountAuthViewModel.navigationEvents.collect { (destination, data) ->
                    val bundle = Bundle().apply {
                        putString("startRoute", destination)
                        // Login source under the "source" key
                        l1_2.v(this, "source", LoginSource.ACCOUNT_ICON)
                        putBundle("data", data)
                    }

                    val options = ActivityTransitionOptions.from(requireActivity()).toBundle()
                    val intent = g0_2.u(requireContext(), AuthActivity::class, bundle)
                    startActivity(intent, options)
                }
            }

            launch {
                authViewModel.loginResults.collect {
                    if (it is LoginResult.Success) {
                        // Only successes with AuthMethod.CONNECTION show a snackbar; other
                        // successes and all failures show nothing here.
                        if (it.connectionType == AuthMethod.CONNECTION) {
                            Snackbar.make(requireView(), getString(R.string.connexion_ok_toast, it.user.displayName), Snackbar.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
            launch {
                authViewModel.codes.collect {
                    MessageDialogFragment.showMessage(this@AccountAuthFragment, it)
                }
            }

            launch {
                accountAuthViewModel.isLoggedIn.collect { isLoggedIn ->
                    val fragment = if (isLoggedIn) {
                        ComposeHostFragment()
                    } else {
                        login2.LoginFragment.newInstance(LoginSource.ACCOUNT_ICON, null)
                    }

                    val currentFragment = childFragmentManager.findFragmentById(R.id.account_container)
                    childFragmentManager.beginTransaction().apply {
                        // The first placement is added without animation; later changes replace
                        // the current child with a fade. Pop animations are 0, so popping runs
                        // none.
                        if (currentFragment == null) {
                            add(R.id.account_container, fragment, null)
                        } else {
                            setCustomAnimations(
                                R.anim.alpha_in,
                                R.anim.alpha_out,
                                0,
                                0
                            )
                            replace(R.id.account_container, fragment)
                        }
                    }.commit()
                }
            }
        }
    }
}

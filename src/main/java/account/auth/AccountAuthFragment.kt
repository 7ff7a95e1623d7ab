/*
 * Hosts the account screen by collecting several flows from two view models while the view is at
 * least started. Auth messages are passed on for route handling, and navigation events open the
 * auth activity. Successful connection logins show a snackbar, and codes show a message dialog.
 * Login-state changes swap the child screen inside the account container. Each collector runs in
 * its own coroutine under the view lifecycle scope, so collection pauses below started and ends
 * with the view.
 */
package account.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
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
import kotlinx.coroutines.launch
import dialog.MessageDialogFragment.Companion.showMessage
import transition.TransitionOptions

class AccountAuthFragment : HiltFragment() {

    private val accountAuthViewModel by viewModels<AccountAuthViewModel>()
    private val authViewModel by viewModels<AuthViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            launch {
                authViewModel.messages.collect {
                    // Each auth message goes to the account view model, and this fragment does no
                    // routing of its own.
                    accountAuthViewModel.handleRoute(it)
                }
            }

            launch {
                // Each event splits into a destination and a data bundle, which become the auth
                // activity's start route and its nested data extra.
                accountAuthViewModel.navigationEvents.collect { (destination, data) ->
                    val bundle = Bundle().apply {
                        putString("startRoute", destination)
                        // Login source under the "source" key
                        putSerializable("source", LoginSource.ACCOUNT_ICON)
                        putBundle("data", data)
                    }

                    // Transition options come from the hosting activity and are passed to
                    // startActivity as its launch options.
                    val options = TransitionOptions.from(requireActivity()).toBundle()
                    val intent = Intent(requireContext(), AuthActivity::class.java).putExtras(bundle)
                    startActivity(intent, options)
                }
            }

            launch {
                authViewModel.loginResults.collect {
                    // Only a successful login through AuthMethod.CONNECTION shows the snackbar,
                    // and other results or methods are ignored here.
                    if (it is LoginResult.Success) {
                        if (it.connectionType == AuthMethod.CONNECTION) {
                            Snackbar.make(requireView(), getString(R.string.connexion_ok_toast, it.user.displayName), Snackbar.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }
            launch {
                authViewModel.codes.collect {
                    // The qualified this makes the fragment, not the coroutine scope, the receiver
                    // of the showMessage extension.
                    this@AccountAuthFragment.showMessage(it)
                }
            }

            launch {
                // A logged-in state shows ComposeHostFragment, and otherwise a login fragment
                // tagged with the account-icon source.
                accountAuthViewModel.isLoggedIn.collect { isLoggedIn ->
                    val fragment = if (isLoggedIn) {
                        ComposeHostFragment()
                    } else {
                        login2.LoginFragment.newInstance(LoginSource.ACCOUNT_ICON, null)
                    }

                    val currentFragment = childFragmentManager.findFragmentById(R.id.account_container)
                    childFragmentManager.beginTransaction().apply {
                        // On the first emission the container is empty, so the fragment is added
                        // without animation. Later emissions replace it with fade enter and exit
                        // animations and no pop animations.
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

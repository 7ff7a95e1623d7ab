/*
 * Shows the login form and turns the event flows of LoginViewModel into actions: route strings
 * sent through AuthViewModel's messages, a confirmation dialog for an unknown provider, opening
 * settings, switching the home tab, closing the screen and launching sign-in. Every collector runs
 * in the view lifecycle scope, so collection starts in onViewCreated and stops when the view is
 * destroyed. The unknown-provider dialog carries the ProviderData in its input bundle, and a
 * result with request code 0 from providerViewModel is unpacked to call registerWithProvider.
 * newInstance stores the title and source as fragment arguments.
 */
package login2

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.AuthMethod
import app.auth.GoogleSignInContract
import app.auth.AuthProvider
import app.auth.FragmentCreationExtrasProvider
import app.auth.FragmentViewModelFactoryProvider
import app.auth.FragmentViewModelStoreProvider
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.login.LoginViewModel
import com.gardenor.food.auth.register.provider.ProviderData
import com.gardenor.food.base.createIntent
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.settings.SettingsActivity
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.util.databinding.FragmentViewBindingProperty
import app.coroutines.emitInScope
import databinding.FragmentLoginBinding
import dialog.ConfirmationDialogFragment
import dialog.ConfirmationDialogViewModel
import kotlinx.coroutines.launch
import navigation.closeScreen

class LoginFragment : LoginBaseFragment() {

    private val binding by FragmentViewBindingProperty(FragmentLoginBinding::class.java)

    // The activity's, or in a tab the hosting fragment's (app.auth's providers).
    override val authViewModel: AuthViewModel by createViewModelLazy(AuthViewModel::class, FragmentViewModelStoreProvider(this),
        FragmentCreationExtrasProvider(this), FragmentViewModelFactoryProvider(this))

    override val loginViewModel: LoginViewModel by viewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Scoped to this fragment by viewModels(), so it is separate from the activity-scoped
     * homeViewModel.
     */
    private val providerViewModel: ConfirmationDialogViewModel by viewModels()

    /**
     * Registered while the fragment is being constructed, because activity result launchers have
     * to be registered before the fragment reaches STARTED.
     */
    private val signInLauncher = registerForActivityResult(GoogleSignInContract(), GoogleSignInCallback(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = loginViewModel
            root.apply {
                // Lets autofill services fill in the login form
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
                }
            }
        }

        // Each flow gets its own child coroutine, because collect suspends until its flow ends and
        // would otherwise block the collectors after it.
        viewLifecycleOwner.lifecycleScope.launch {

            launch {
                loginViewModel.forgottenPasswordEvents.collect {
                    authViewModel.messages.emitInScope(authViewModel, "forgottenPassword")
                }
            }

            launch {
                loginViewModel.facebookLoginEvents.collect {
                    authViewModel.loginWith(AuthMethod.CONNECTION)
                }
            }

            launch {
                loginViewModel.registerNavigationEvents.collect {
                    // The route ends with the login source's enum name, so each source produces a
                    // different message.
                    authViewModel.messages.emitInScope(authViewModel, "register/${loginViewModel.loginSource.name}")
                }
            }

            launch {
                loginViewModel.providerUnknownEvents.collect { providerData ->
                    with(ConfirmationDialogFragment) {
                        // Request code 0 and the "providerData" key must match the check and the
                        // lookup in the result collector below.
                        childFragmentManager.showConfirmation(
                            0,
                            inputParams = bundleOf("providerData" to providerData),
                            message = R.string.account_provider_unknown_message)
                    }
                }
            }

            launch {
                providerViewModel.resultEvents.collect { (requestCode, extras) ->
                    // 0 is the request code of the unknown provider dialog
                    if (requestCode == 0) {
                        // A missing or wrongly typed entry gives null, and the result is then
                        // ignored.
                        BundleCompat.getParcelable(extras, "providerData", ProviderData::class.java)?.let { providerData ->
                            loginViewModel.viewModelScope.launch { loginViewModel.registerWithProvider(providerData) }
                        }
                    }
                }
            }

            launch {
                loginViewModel.providerPrivacyEvents.collect { providerData ->
                    authViewModel.messages.emitInScope(authViewModel, "providerPrivacy/${loginViewModel.loginSource.name}/${providerData.getRequestPath()}")
                }
            }


            launch {
                loginViewModel.settingsEvents.collect {
                    // An empty bundle, so SettingsActivity is started without extras.
                    val extras = Bundle()
                    startActivity(requireContext().createIntent(SettingsActivity::class, extras), null)
                }
            }

            launch {
                loginViewModel.homeEvents.collect {
                    homeViewModel.selectTab(R.id.home)
                }
            }

            launch {
                loginViewModel.authCompletedEvents.collect {
                    closeScreen(this@LoginFragment)
                }
            }

            launch {
                // The activity is passed at the moment the event arrives, so requireActivity()
                // throws if the fragment is detached by then.
                loginViewModel.permissionEvents.collect { permissions ->
                    loginViewModel.loginManager.logInWithReadPermissions(requireActivity(), permissions)
                }
            }

            launch {
                loginViewModel.loginIntents.collect {
                    // The collected value is passed straight to GoogleSignInContract, and the
                    // result goes to GoogleSignInCallback.
                    signInLauncher.launch(it)
                }
            }
        }


    }

    /**
     * The when is used as the return value, so it must cover every AuthProvider constant. Adding a
     * constant breaks compilation until it gets an error string.
     */
    override fun getProviderErrorRes(provider: AuthProvider): Int {
        return when (provider) {
            AuthProvider.FACEBOOK -> R.string.connexion_facebook_fail
            AuthProvider.GOOGLE -> R.string.connexion_google_fail
            AuthProvider.ACCOUNT -> R.string.connexion_account_fail
        }
    }

    companion object {

        fun newInstance(source: LoginSource, title: String?): LoginFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putSerializable("source", source)
            // The arguments bundle is kept when the system recreates the fragment, so title and
            // source remain available. The title may be null. putSerializable requires LoginSource
            // to be Serializable.
            return LoginFragment::class.java.newInstance().apply { arguments = bundle }
        }
    }

}

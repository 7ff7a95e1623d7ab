/*
 * Hosts the provider privacy screen: it binds ProviderPrivacyViewModel to the layout and, while
 * the view lives, turns the view model's event streams into UI actions. Account creation starts a
 * registration login on the activity-scoped AuthViewModel, URIs open in a Custom Tab, provider
 * errors become string resources sent to AuthViewModel.codes, and sign-in intents go to the Google
 * launcher, whose result returns through GoogleLoginCallback.
 */
package auth.register.privacy

import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.AuthProvider
import app.auth.AuthMethod
import app.auth.GoogleSignInContract
import app.binding.FragmentProviderPrivacyConfirmationBinding
import app.coroutines.emitInScope
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.launch

class ProviderPrivacyFragment : BaseFragment() {

    private val bindingDelegate = FragmentViewBindingProperty<ProviderPrivacyFragment, FragmentProviderPrivacyConfirmationBinding>(FragmentProviderPrivacyConfirmationBinding::class.java)
    private val binding by bindingDelegate
    /**
     * Scoped to this fragment but built with the activity's default factory.
     */
    val getViewModel by viewModels<ProviderPrivacyViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    private val getAuthViewModel: AuthViewModel by activityViewModels()
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val googleSignInLauncher = registerForActivityResult(GoogleSignInContract(), GoogleLoginCallback(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the binding observe lifecycle-aware data such as LiveData in the layout.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = getViewModel

        // Tied to the view lifecycle, so collection stops when the view is destroyed; each collect
        // suspends, so every stream needs its own child coroutine or later ones would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                getViewModel.accountCreatedEvents.collect {
                    getAuthViewModel.loginWith(AuthMethod.REGISTRATION)
                }
            }

            launch {
                getViewModel.uriEvents.collect { uri ->
                    CustomTabsIntent.Builder()
                        .build()
                        .launchUrl(requireContext(), uri)
                }
            }

            launch {
                getViewModel.loginErrorEvents.collect { error ->
                    val authViewModel = getAuthViewModel
                    // With no else branch, every new AuthProvider value must be mapped to a message
                    // here.
                    val id = when (error) {
                        AuthProvider.FACEBOOK -> R.string.sign_up_facebook_fail
                        AuthProvider.GOOGLE -> R.string.sign_up_google_fail
                        AuthProvider.ACCOUNT -> R.string.sign_up_account_fail
                    }
                    authViewModel.codes.emitInScope(authViewModel, id)
                }
            }

            launch {
                getViewModel.intentEvents.collect { intent ->
                    googleSignInLauncher.launch(intent)
                }
            }
        }
    }

    companion object
}

/*
 * Drives a registration screen by binding its layout to a view model and turning the view model's
 * event streams into UI actions. Each stream is collected in its own child coroutine tied to the
 * view lifecycle, so collection stops when the view is destroyed. For a picture, a permission
 * event opens an image-type dialog, the chosen type goes back to the view model, which emits a
 * capture request for the launcher, and the captured uri returns through onPictureCaptured.
 */
package app.registration

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.auth.AuthMethod
import app.auth.AuthProvider
import app.compat.FormSubmitHelper
import app.imagetype.ImageTypeDialogFragment
import app.imagetype.ImageTypeViewModel
import com.google.android.gms.safetynet.SafetyNet
import com.garritia.tdg.R
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.auth.register.RegisterViewModel
import com.gardenor.food.databinding.FragmentRegisterBinding
import com.gardenor.food.util.TypedArrayBinder
import com.gardenor.util.databinding.FragmentViewBindingProperty
import imageresource.ImageCaptureContract
import kotlinx.coroutines.launch
import media.ImageLoader.MediaLoader

class RegisterFragment : BaseAuthFragment() {

    /**
     * The view model is scoped to this fragment but built with the activity's default factory.
     */
    override val viewModel: RegisterViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override val authViewModel: AuthViewModel by activityViewModels()

    private val binding: FragmentRegisterBinding by FragmentViewBindingProperty(FragmentRegisterBinding::class.java)
    /**
     * Activity-scoped, so any fragment in this activity that obtains it shares the same
     * selectionEvents stream.
     */
    private val imageTypeViewModel: ImageTypeViewModel by activityViewModels()
    /**
     * Registered as a property initializer, before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val imageCaptureLauncher =
        registerForActivityResult(ImageCaptureContract()) { uri ->
            viewModel.onPictureCaptured(uri)
        }

    /**
     * The exhaustive when gives each provider its own sign-up failure string.
     */
    override fun getProviderFailMessage(provider: AuthProvider): Int = when (provider) {
        AuthProvider.FACEBOOK -> R.string.sign_up_facebook_fail
        AuthProvider.GOOGLE -> R.string.sign_up_google_fail
        AuthProvider.ACCOUNT -> R.string.sign_up_account_fail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets data-binding expressions in the layout observe lifecycle-aware values from the view
        // model.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Each emitted value is used as the reCAPTCHA site key. The resulting task is
                // processed in the view model's scope, so that work is not cancelled with this
                // view.
                viewModel.toastMessages.collect { sitekey ->
                    val recaptchaTask =
                        SafetyNet.getClient(requireActivity()).verifyWithRecaptcha(sitekey)
                    viewModel.viewModelScope.launch {
                        viewModel.processRecaptchaResult(recaptchaTask)
                    }
                }
            }
            launch {
                viewModel.accountCreated.collect {
                    // Each account-created event starts a login through the activity-scoped auth
                    // view model.
                    authViewModel.loginWith(AuthMethod.REGISTRATION)
                }
            }
            launch {
                viewModel.permissionGranted.collect {
                    val args = Bundle()
                    // The dialog is shown through childFragmentManager, so it belongs to this
                    // fragment.
                    ImageTypeDialogFragment::class.java.newInstance().apply { arguments = args }
                        .show(childFragmentManager, null)
                }
            }
            launch {
                imageTypeViewModel.selectionEvents.collect { imageTypeRes ->
                    viewModel.doCapturePicture(imageTypeRes)
                }
            }
            launch {
                viewModel.imageCaptureRequests.collect { imageCaptureInput ->
                    imageCaptureLauncher.launch(imageCaptureInput)
                }
            }
            launch {
                viewModel.pickedImageUri.collect { uri ->
                    MediaLoader().getLoader().loadImage(requireContext(), uri)
                }
            }
            launch {
                viewModel.submitted.collect {
                    FormSubmitHelper.onSubmitted(this@RegisterFragment)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Emitted values are compared with field view ids. A match scrolls that field into
                // view, and any other value is ignored.
                viewModel.snackbarMessageRes.collect { integer ->
                    val scrollView = binding.scrollView
                    when (integer) {
                        R.id.email_field -> TypedArrayBinder.scrollToField(binding.emailField, scrollView)
                        R.id.password_field -> TypedArrayBinder.scrollToField(
                            binding.passwordField,
                            scrollView
                        )
                        R.id.password_confirmation_field -> TypedArrayBinder.scrollToField(
                            binding.passwordConfirmationField,
                            scrollView
                        )
                    }
                }
            }
        }
    }


    companion object
}
